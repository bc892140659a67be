/*
 * Keeps the lookup history in SharedPreferences as a ring of 250 slots: keys history<n> hold the
 * text and historyMain<n> the direction flag, while historyLastIndex and historyLength, both
 * stored as strings, mark the newest slot and how many slots are filled. updateHistory and
 * appendEntry add entries, getEntries reads them back newest first, and isAllowed checks an action
 * against the language-mode setting. lastQuery and lastTranslation live in memory only and let
 * callers drop a repeat of the pair just stored.
 */
package app.lookup;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class HistoryStore {
    public final AppSettings prefs;
    /**
     * Last pair written by updateHistory or SaveHistoryTask; the history-clear dialog empties both
     * so the next save is not taken as a repeat.
     */
    public String lastQuery = "";
    public String lastTranslation = "";
    /**
     * Set by getEntries to the newest slot it started from; -1 until then.
     */
    public int lastIndex = -1;

    /**
     * A slot never written reads as an empty string.
     */
    public final String getQuery(int position) {
        return this.prefs.prefs.getString("history" + position, "");
    }

    public HistoryStore(AppSettings prefs) {
        this.prefs = prefs;
    }

    /**
     * Values outside 0..249 fall back to 0; a non-numeric stored string makes parseInt throw
     * NumberFormatException.
     */
    public final int getLastIndex() {
        int index = Integer.parseInt(this.prefs.prefs.getString("historyLastIndex", "0"));
        return index >= 0 && index <= 249 ? index : 0;
    }

    /**
     * Range 0..250; anything outside reads as 0, the empty history.
     */
    public final int getHistoryLength() {
        int length = Integer.parseInt(this.prefs.prefs.getString("historyLength", "0"));
        return length >= 0 && length <= 250 ? length : 0;
    }

    /**
     * Slots never written default to true.
     */
    public final boolean isMainEntry(int position) {
        return this.prefs.prefs.getBoolean("historyMain" + position, true);
    }

    /**
     * Overwrites one slot without touching historyLastIndex or historyLength.
     */
    public final void putEntry(int position, String translation, boolean main) {
        SharedPreferences.Editor editor = this.prefs.prefs.edit();
        editor.putString("history" + position, translation);
        editor.putBoolean("historyMain" + position, main);
        editor.apply();
    }

    /**
     * Nothing is stored when either argument is null, the pair equals the last one stored, the
     * query is blank, or the translation equals the newest slot while the history is non-empty.
     * Only the translation is written to the slot; the query only feeds lastQuery.
     */
    public final void updateHistory(String query, String translation, boolean main) {
        if (query != null && translation != null) {
            boolean same;
            if (query.equals(this.lastQuery) && translation.equals(this.lastTranslation)) {
                same = true;
            } else {
                same = false;
            }

            if (!same) {
                boolean blank = query.trim().equals("");
                if (!blank) {
                    int last = this.getLastIndex();
                    String lastEntry = this.getQuery(last);
                    // With length 0 the newest slot may still hold text from before a clear, so
                    // the comparison is bypassed.
                    if (!translation.equals(lastEntry) || this.getHistoryLength() == 0) {
                        this.appendEntry(translation, main);
                        this.lastQuery = query;
                        this.lastTranslation = translation;
                    }
                }
            }
        }
    }

    public final boolean isAllowed(int action) {
        return isCompatible(action, this.prefs.getLanguageMode());
    }

    /**
     * Mode 0 admits actions 0, 1 and 2; mode 4 admits 1 and 2; modes 1, 2 and 3 admit only the
     * equal action; any other mode admits nothing. For example, action 1 under mode 2 returns
     * false.
     */
    public static boolean isCompatible(int action, int mode) {
        switch (mode) {
            case 0:
                if (action == 0 || action == 1 || action == 2) {
                    return true;
                }
                break;
            case 1:
                if (action == 1) {
                    return true;
                }
                break;
            case 2:
                if (action == 2) {
                    return true;
                }
                break;
            case 3:
                if (action == 3) {
                    return true;
                }
                break;
            case 4:
                if (action == 1) {
                    return true;
                }

                if (action == 2) {
                    return true;
                }
                break;
        }
        return false;
    }

    // The history is a ring of 250 slots; the last index wraps around to 0
    public final void appendEntry(String translation, boolean main) {
        // The stored index defaults to 0, so the first entry ever goes to slot 1; from 249 the
        // next index 250 wraps to 0.
        int index = this.getLastIndex() + 1;
        if (index >= 250) {
            index = 0;
        }

        this.putEntry(index, translation, main);
        int storedIndex = index >= 0 && index <= 249 ? index : 0;

        SharedPreferences.Editor editor = this.prefs.prefs.edit();
        editor.putString("historyLastIndex", String.valueOf(storedIndex));
        editor.apply();
        // Length grows by one per append and stops at 250, after which each new entry overwrites
        // the oldest slot.
        int length = this.getHistoryLength() + 1;
        if (length > 250) {
            length = 250;
        }

        int storedLength = length >= 0 && length <= 250 ? length : 0;

        editor = this.prefs.prefs.edit();
        editor.putString("historyLength", String.valueOf(storedLength));
        editor.apply();
    }

    /**
     * Walks backward from the newest slot down to 0, then continues from 249, stopping after
     * historyLength entries: with last index 2 and length 5 it reads slots 2, 1, 0, 249, 248.
     */
    public final ArrayList<HistoryEntry> getEntries() {
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        this.lastIndex = this.getLastIndex();
        int length = this.getHistoryLength();

        int position = this.lastIndex;
        int count = 0;
        for (; position >= 0 && count < length; position--, count++) {
            String query = this.getQuery(position);
            boolean main = this.isMainEntry(position);
            entries.add(new HistoryEntry(query, main));
        }

        // Continue from the end of the ring
        if (count < length) {
            for (position = 249; position >= 0 && count < length; position--, count++) {
                String query = this.getQuery(position);
                boolean main = this.isMainEntry(position);
                entries.add(new HistoryEntry(query, main));
            }
        }

        return entries;
    }
}
