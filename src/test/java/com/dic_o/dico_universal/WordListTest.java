/*
 * Robolectric tests check the dialog that opens when the top result row for "dům" is long-clicked,
 * which lists its translations. Picking a word normally looks it up in the other direction.
 * Touching the neutral copy button first keeps the dialog open, so the next pick copies the word
 * instead. longClickTopRow is shared setup for both tests and also checks the item order.
 */
package com.dic_o.dico_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 5: the word list dialog of a long-clicked row. */
@RunWith(RobolectricTestRunner.class)
public class WordListTest {

    /**
     * Returns the newest dialog after checking its first two items, so callers can pick by index 0
     * or 1.
     */
    private static AlertDialog longClickTopRow(DICoActivity main) {
        Screen.type(main, "dům");
        Screen.topHolder(main.list).itemView.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("maison", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("domicile", dialog.getListView().getAdapter().getItem(1).toString());
        return dialog;
    }

    @Test
    public void aPickedWordIsLookedUpInTheOtherDirection() {
        DICoActivity main = Screen.start().get();
        // Index 1 is "domicile", which should replace the input and turn off the main-language
        // direction.
        shadowOf(longClickTopRow(main)).clickOnItem(1);
        assertEquals("domicile", main.input.getText().toString());
        assertFalse(main.prefs.isMainLanguage());
        assertEquals("domicile dům | [dɔmisil]", Screen.topRow(main.list));
    }

    @Test
    public void afterTouchingCopyAPickedWordIsCopied() {
        DICoActivity main = Screen.start().get();
        AlertDialog dialog = longClickTopRow(main);
        Button copy = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // The button gets a touch-down before the click, as a real tap would, and idle runs queued
        // work before the dialog is checked.
        Screen.touch(copy, MotionEvent.ACTION_DOWN, 1);
        copy.performClick();
        Screen.idle();
        assertTrue(dialog.isShowing());

        shadowOf(dialog).clickOnItem(0);
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("maison", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // In copy mode the lookup is untouched, so the input and top row still show "dům".
        assertEquals("dům", main.input.getText().toString());
        assertEquals("dům maison, domicile | [mɛzɔ̃] [dɔmisil]", Screen.topRow(main.list));
    }
}
