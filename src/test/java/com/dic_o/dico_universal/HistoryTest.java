/*
 * Drives the main screen through Screen to check which actions save history, and how the history
 * screen lists, returns and clears entries. saved turns the store into one string, newest first.
 * openHistory starts the history screen the same way the menu does.
 */
package com.dic_o.dico_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.lookup.HistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4: history recording and the history screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Builds the headwords newest first, separated by single spaces, and marks each one saved in
     * the French to Czech direction with "(fr)".
     */
    private static String saved(DICoActivity main) {
        StringBuilder result = new StringBuilder();
        for (HistoryEntry entry : main.searchController.history.getEntries()) {
            result.append(entry.query.split("\t")[0]).append(entry.main ? "" : "(fr)").append(' ');
        }
        return result.toString().trim();
    }

    private static HistoryActivity openHistory(DICoActivity main) {
        // Menu item 1 starts HistoryActivity for a result. The activity is rebuilt from that
        // intent, which needs the main screen to exist already for SearchController.instance.
        shadowOf(main).clickMenuItem(1);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    @Test
    public void aPauseAClickAndTheClearMarkEachSaveAnEntry() throws Exception {
        DICoActivity main = Screen.start().get();
        Screen.type(main, "pes");
        // This is longer than the 2000 ms delay, so the Timer thread saves "pes" because of the
        // pause.
        Thread.sleep(3000);
        Screen.type(main, "kočka");
        // A row click saves "kočka" at once.
        Screen.topHolder(main.list).itemView.performClick();
        Screen.type(main, "les");
        View inputBox = (View) main.input.getParent();
        // A touch 10 px from the right edge of the input's parent clears the input and saves
        // "les".
        Screen.touch(inputBox, MotionEvent.ACTION_DOWN, inputBox.getWidth() - 10);
        assertEquals("", main.input.getText().toString());
        assertEquals("les kočka pes", saved(main));
    }

    @Test
    public void theHistoryScreenListsNewestFirstAndAPickIsLookedUpInItsDirection() {
        DICoActivity main = Screen.start().get();
        Screen.type(main, "pes");
        Screen.topHolder(main.list).itemView.performClick();
        // "maison" switches the main screen to French to Czech, so this entry is saved with main
        // false.
        Screen.type(main, "maison");
        Screen.topHolder(main.list).itemView.performClick();

        HistoryActivity history = openHistory(main);
        // Newest first: maison is at the top and pes is at position 1.
        assertEquals("maison dům | [mɛzɔ̃]", Screen.topRow(history.list));
        assertEquals(2, history.list.getAdapter().getItemCount());
        history.list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(history.isFinishing());

        // Delivers the history screen's result to the main screen, as returning to it would.
        shadowOf(main).receiveResult(new Intent(main, HistoryActivity.class), shadowOf(history).getResultCode(),
                shadowOf(history).getResultIntent());
        assertEquals("pes", main.input.getText().toString());
        // Picking pes switched the direction back to Czech to French.
        assertTrue(main.prefs.isMainLanguage());
        assertEquals("pes chien | [ʃjɛ̃]", Screen.topRow(main.list));
    }

    @Test
    public void clearingAfterConfirmationEmptiesTheHistory() {
        DICoActivity main = Screen.start().get();
        Screen.type(main, "pes");
        Screen.topHolder(main.list).itemView.performClick();
        HistoryActivity history = openHistory(main);
        shadowOf(history).clickMenuItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel leaves the one entry in place.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, history.list.getAdapter().getItemCount());
        shadowOf(history).clickMenuItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cleared list shows only after the main looper runs.
        Screen.idle();
        assertEquals(0, history.list.getAdapter().getItemCount());
        // The next query is saved even though it repeats the last one
        Screen.topHolder(main.list).itemView.performClick();
        assertEquals("pes", saved(main));
    }

    @Test
    public void anEmptyHistoryShowsANoticeWhoseOkClosesTheScreen() {
        // The history screen is opened with no saved entries.
        HistoryActivity history = openHistory(Screen.start().get());
        // The HistoryFragment transaction is committed only when the looper runs.
        Screen.idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(history.isFinishing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
        assertTrue(history.isFinishing());
    }
}
