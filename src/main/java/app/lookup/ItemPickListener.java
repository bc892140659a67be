/*
 * Turns a click on a row of the word-list dialog into a pick: the row index selects the WordItem
 * from the dialog's adapter, and its word goes with the dialog's current mode and language to the
 * dialog's listener, if one is set.
 */
package app.lookup;

import android.content.DialogInterface;

import com.dic_o.dico_universal.WordListDialog;

public final class ItemPickListener implements DialogInterface.OnClickListener {
    public final WordListDialog dialog;

    public ItemPickListener(WordListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        WordListDialog.WordItem item = (WordListDialog.WordItem) this.dialog.adapter.getItem(index);
        if (this.dialog.listener != null) {
            this.dialog.listener.onPick(item.word, this.dialog.mode, this.dialog.language);
        }
    }
}
