/*
 * Shows the saved history in the same row layout as the dictionary list. The base class gets no
 * DictionaryData, so the item count and items come from the HistoryEntry list instead, and each
 * entry's own flag, not a dictionary's, selects the formatting. The list is held by reference;
 * after a clear, HistoryDialogListener builds a new adapter rather than changing this one.
 */
package app.lookup;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import app.text.WordUtils;

import java.util.ArrayList;

public final class HistoryAdapter extends ResultAdapter {
    public final ArrayList<HistoryEntry> entries;

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.entries.get(position);
    }

    @Override
    public final void onBindViewHolder(ResultAdapter.ResultHolder holder, int position) {
        HistoryEntry entry = (HistoryEntry) this.getItem(position);
        String query = entry.query;
        boolean main = entry.main;
        // Html.fromHtml is used here on every API level, unlike the base class.
        Spanned spanned = Html.fromHtml(WordUtils.formatEntry(query, main, this.color1Hex, this.color2Hex));
        holder.value1View.setText(spanned);
        String pronunciation = WordUtils.formatPronunciation(entry.query, !main);
        holder.value2View.setText(pronunciation);
    }

    public HistoryAdapter(Context context, ArrayList<HistoryEntry> entries, int textSize, ItemClickListener listener) {
        super(context, null, textSize, listener);
        this.entries = entries;
    }
}
