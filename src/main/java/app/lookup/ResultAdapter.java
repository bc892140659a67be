/*
 * Binds dictionary lines to a RecyclerView, one row per position in the page * 1000 + line scheme
 * that DictionaryData.getEntry decodes. Each row shows the entry as HTML styled with two theme
 * colors and, below it, a pronunciation line, both in a bundled condensed font sized from the
 * text-size setting plus a resource step. Clicks and long clicks go to an optional
 * ItemClickListener with the adapter position. getItem and getItemCount are the hooks
 * HistoryAdapter overrides to supply rows from a list instead.
 */
package app.lookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.text.WordUtils;

import com.dic_o.dico_cze_fra.R;

import java.util.Vector;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
    /**
     * Spacing between the two text lines when textSize is zero or less; marginLarge is used above
     * zero.
     */
    public final int margin;
    public final int marginLarge;
    public int textSize;
    /**
     * Integer resource added to textSize to give the sp size of both lines.
     */
    public final int fontSizeStep;
    public final Typeface typeface;
    /**
     * Theme colors as "#" plus Integer.toHexString of the ARGB int, e.g. 0xFF336699 gives
     * "#ff336699"; passed into formatEntry.
     */
    public final String color1Hex;
    public final String color2Hex;
    public final ItemClickListener listener;
    /**
     * May be null in subclasses that override getItemCount and getItem.
     */
    public final DictionaryData data;

    /**
     * Loads the last page if needed so its size is known, then counts every earlier page as a full
     * 1000 positions: with 3 pages and 412 lines in the last, the count is 2 * 1000 + 412 = 2412.
     * Earlier pages are not loaded here; getEntry loads each one when a row in it is bound.
     */
    @Override
    public int getItemCount() {
        DictionaryData theData = this.data;
        Vector<Vector<String>> pages = theData.pages;

        Vector<String> lastPage = pages.elementAt(pages.size() - 1);
        if (lastPage.isEmpty()) {
            theData.loadPage(pages.size() - 1);
        }
        return (pages.size() - 1) * 1000 + lastPage.size();
    }

    /**
     * Looks the row up through getItem, so binding a row in a page not yet loaded reads that page
     * from its raw resource. The data's primary flag picks the entry formatting and is inverted
     * for the pronunciation line.
     */
    @Override
    public void onBindViewHolder(ResultAdapter.ResultHolder holder, int position) {
        Spanned spanned;
        String entry = (String) this.getItem(position);
        DictionaryData theData = this.data;
        String html = WordUtils.formatEntry(entry, theData.primary, this.color1Hex, this.color2Hex);
        // HtmlCompat with legacy mode from API 24 on; the older Html.fromHtml overload takes no
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }

        holder.value1View.setText(spanned);
        String pronunciation = WordUtils.formatPronunciation(entry, !theData.primary);
        holder.value2View.setText(pronunciation);
    }

    /**
     * Colors, margins and the font step are read once from the context's theme and resources, so a
     * theme change needs a new adapter; the font asset is loaded anew for each adapter.
     */
    public ResultAdapter(Context context, DictionaryData theData, int textSize, ItemClickListener listener) {
        this.data = theData;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansCondensed.ttf");
        this.textSize = textSize;
        this.listener = listener;
        Resources.Theme theme = context.getTheme();
        TypedValue color1 = new TypedValue();
        TypedValue color2 = new TypedValue();
        theme.resolveAttribute(R.attr.pronunciation1Color, color1, true);
        theme.resolveAttribute(R.attr.pronunciation2Color, color2, true);
        this.color1Hex = "#" + Integer.toHexString(color1.data);
        this.color2Hex = "#" + Integer.toHexString(color2.data);
        this.margin = (int) context.getResources().getDimension(R.dimen.listItemMargin);
        this.marginLarge = (int) context.getResources().getDimension(R.dimen.listItemMarginLarge);
        this.fontSizeStep = context.getResources().getInteger(R.integer.listItemFontSize);
    }

    public Object getItem(int position) {
        return this.data.getEntry(position);
    }

    /**
     * Every row uses the same list_item layout; viewType is ignored.
     */
    @Override
    public final ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ResultAdapter.ResultHolder(view);
    }

    /**
     * Inner class, so each holder takes the adapter's font, sizes, margins and listener at
     * creation time.
     */
    public final class ResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final TextView value1View;
        public final TextView value2View;

        public ResultHolder(View view) {
            super(view);
            this.value1View = view.findViewById(R.id.list_value1);
            this.value1View.setTypeface(ResultAdapter.this.typeface);
            this.value2View = view.findViewById(R.id.list_value2);
            this.value2View.setTypeface(ResultAdapter.this.typeface);
            // The size is the setting plus the resource step, for example
            // 2 + 14 = 16 sp. textSize is read here, so a later change affects only new holders.
            this.value1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, ResultAdapter.this.textSize + ResultAdapter.this.fontSizeStep);
            this.value2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, ResultAdapter.this.fontSizeStep + ResultAdapter.this.textSize);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            LinearLayout.LayoutParams params1 = (LinearLayoutCompat.LayoutParams) this.value1View.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayoutCompat.LayoutParams) this.value2View.getLayoutParams();
            int spacing = ResultAdapter.this.margin;
            // A positive textSize widens the gap: the first line's bottom margin and the second
            // line's top margin both get marginLarge.
            if (ResultAdapter.this.textSize > 0) {
                spacing = ResultAdapter.this.marginLarge;
            }

            params1.bottomMargin = spacing;
            params2.topMargin = spacing;
            this.value1View.setLayoutParams(params1);
            this.value2View.setLayoutParams(params2);
        }

        /**
         * Forwards the holder's current adapter position; nothing happens without a listener.
         */
        @Override
        public final void onClick(View view) {
            if (ResultAdapter.this.listener != null) {
                ResultAdapter.this.listener.onItemClick(this.getAdapterPosition());
            }
        }

        /**
         * Returns false when there is no listener, so the long press is reported as unhandled.
         */
        @Override
        public final boolean onLongClick(View view) {
            boolean handled;
            if (ResultAdapter.this.listener != null) {
                handled = ResultAdapter.this.listener.onItemLongClick(this.getAdapterPosition());
            } else {
                handled = false;
            }

            return handled;
        }
    }
}
