/*
 * Checks HistoryStore's fixed-size ring, SaveHistoryTask replacing a query with its longer form,
 * and which pairs isCompatible allows. Each test builds its own SearchController and reaches the
 * store through it.
 */
package app.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The history rules that recording and the history screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
    private final SearchController controller = new SearchController(RuntimeEnvironment.getApplication());
    private final HistoryStore store = this.controller.history;

    @Test
    public void theRingKeeps250EntriesNewestFirst() {
        // 252 appends to a ring of 250 drop e1 and e2. Even numbers are stored as main, so e252 is
        // main.
        for (int i = 1; i <= 252; i++) {
            this.store.appendEntry("e" + i, i % 2 == 0);
        }
        ArrayList<HistoryEntry> entries = this.store.getEntries();
        assertEquals(250, entries.size());
        assertEquals("e252", entries.get(0).query);
        assertTrue(entries.get(0).main);
        assertEquals("e3", entries.get(249).query);
        // Two appends past capacity leave the write index at 2.
        assertEquals(2, this.store.getLastIndex());
    }

    @Test
    public void aPausedQueryThatExtendsTheLastOneReplacesIt() {
        // pendingQuery stands for the latest typed text, while the tasks run in order on this
        // thread.
        this.controller.pendingQuery = "house";
        this.controller.new SaveHistoryTask("hou", "hou\tx", true).run();
        this.controller.new SaveHistoryTask("house", "house\tx", true).run();
        this.controller.new SaveHistoryTask("hou", "hou\tx", true).run();
        this.controller.new SaveHistoryTask("car", "car\tx", false).run();
        ArrayList<HistoryEntry> entries = this.store.getEntries();
        // Only two lines remain: "house" replaced the earlier "hou", the later "hou" added
        // nothing, and "car" is the newest. The stored queries are whole entry lines.
        assertEquals(2, entries.size());
        assertEquals("car\tx", entries.get(0).query);
        assertEquals("house\tx", entries.get(1).query);
    }

    @Test
    public void eachHistoryModeAllowsItsActions() {
        assertTrue(HistoryStore.isCompatible(0, 0) && HistoryStore.isCompatible(2, 0));
        assertTrue(HistoryStore.isCompatible(1, 1) && !HistoryStore.isCompatible(0, 1));
        assertTrue(HistoryStore.isCompatible(2, 4) && !HistoryStore.isCompatible(0, 4));
        // No first argument from 0 to 2 is compatible with 3.
        assertFalse(HistoryStore.isCompatible(0, 3) || HistoryStore.isCompatible(1, 3) || HistoryStore.isCompatible(2, 3));
    }
}
