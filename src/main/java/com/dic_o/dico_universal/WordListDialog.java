/*
 * The constructor builds and shows an AlertDialog that lists the words of one dictionary line's
 * translation, one WordItem per row. ItemPickListener is given the dialog itself, whose adapter,
 * listener, language and mode hold all a pick needs. PickListener.onPick then looks the word up
 * for SEARCH or copies it for COPY. Touches on the Copy button go to a TouchHandler of kind 1 that
 * holds a CopyTouchListener for this dialog.
 */
package com.dic_o.dico_universal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Button;

import app.lookup.ItemPickListener;
import app.lookup.TouchHandler;
import app.text.WordUtils;

import com.dic_o.dico_cze_fra.R;

/**
 * Lists the words of an entry's translation. A picked word is looked up in the other direction,
 * or copied once the Copy button has been touched.
 */
public final class WordListDialog {
    public enum TouchMode { SEARCH, COPY }

    public interface PickListener {
        void onPick(String word, TouchMode mode, boolean language);
    }

    /**
     * ArrayAdapter shows each item through toString, which returns the bare word.
     */
    public static final class WordItem {
        public final String word;

        public WordItem(String word) {
            this.word = word;
        }

        @Override
        public String toString() {
            return this.word;
        }
    }

    // The target of the Copy button's TouchHandler (kind 1)
    public static final class CopyTouchListener {
        public final WordListDialog dialog;

        public CopyTouchListener(WordListDialog dialog) {
            this.dialog = dialog;
        }
    }

    public final ArrayAdapter<WordItem> adapter;
    public final PickListener listener;
    // The direction in which the listed words are headwords
    public final boolean language;
    /**
     * Every new dialog starts in SEARCH mode.
     */
    public TouchMode mode = TouchMode.SEARCH;

    public WordListDialog(Context context, String entry, boolean language, PickListener listener) {
        this.language = language;
        this.listener = listener;
        this.adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        // Without a tab, indexOf returns -1, so the whole line is used. Pronunciations are removed
        // before the words are split.
        String translation = WordUtils.PRONUNCIATION.matcher(entry.substring(entry.indexOf('\t') + 1)).replaceAll("");
        // Splits on runs of anything other than letters, apostrophes and hyphens, so "maison,
        // domicile" gives "maison" and "domicile". A separator at the start yields an empty first
        // piece, which is skipped below.
        for (String word : translation.split("[^\\p{L}'-]+")) {
            if (!word.isEmpty()) {
                this.adapter.add(new WordItem(word));
            }
        }
        // The neutral button is created with a null listener, and its behaviour is set below.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(WordUtils.normalize(entry))
                .setAdapter(this.adapter, new ItemPickListener(this))
                .setNeutralButton(R.string.copy, null)
                .show();
        // getButton returns the button only after show, which is why the dialog is shown first.
        Button copy = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        copy.setOnTouchListener(new TouchHandler(1, new CopyTouchListener(this)));
        // Without a click listener of its own the button would close the dialog
        copy.setOnClickListener(null);
    }
}
