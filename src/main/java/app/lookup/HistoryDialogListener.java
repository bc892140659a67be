/*
 * Handles a dialog button for one of two owners, picked by kind. With kind 0 the owner must be a
 * HistoryActivity: the stored history length is reset to 0, the in-memory last pair is emptied,
 * and the list gets a new adapter built from the now empty history. Any other kind expects a
 * HistoryFragment and finishes its activity. The clicked button index is not used.
 */
package app.lookup;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dic_o.dico_universal.HistoryActivity;

import java.util.ArrayList;

public final class HistoryDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Clears the history and shows the empty list
                HistoryActivity hist = (HistoryActivity) owner;
                HistoryStore hs = hist.history;
                // Slot contents and historyLastIndex stay as they are; the length of 0 alone makes
                // getEntries return nothing.
                SharedPreferences.Editor editor = hs.prefs.prefs.edit();
                editor.putString("historyLength", "0");
                editor.apply();
                hs.lastQuery = "";
                hs.lastTranslation = "";

                ArrayList<HistoryEntry> entries = hist.history.getEntries();
                HistoryAdapter adapter = new HistoryAdapter(hist, entries, hist.prefs.getTextSize(), hist);
                hist.list.setAdapter(adapter);
                return;
            }
            default: {
                HistoryFragment hf = (HistoryFragment) owner;

                hf.requireActivity().finish();
                return;
            }
        }
    }

    public HistoryDialogListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
