/*
 * Coordinates lookups in two DictionaryData sets, read from resources prefixed "a" (primary) and
 * "b" (secondary), each loaded only when first needed. The mainLanguage setting decides which set
 * is active; attachAdapter binds it to the list, and searchAndScroll finds a word, scrolls to it
 * and, on a miss, may switch to the other set. Lookups are written to HistoryStore either at once
 * through addToHistory or later when a Timer runs a SaveHistoryTask.
 */
package app.lookup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Timer;
import java.util.TimerTask;

public final class SearchController {
    /**
     * Read by SaveHistoryTask when it runs, not when it is created: the task saves only if this is
     * then longer than 2 characters.
     */
    public String pendingQuery;
    public final HistoryStore history;
    public static SearchController instance;
    public final AppSettings prefs;
    public final Context context;
    public DictionaryData primaryData;
    public DictionaryData secondaryData;
    /**
     * activeData is the set shown and searched; inactiveData is the other one, null until loaded
     * and selected.
     */
    public DictionaryData activeData;
    public DictionaryData inactiveData;
    public ItemClickListener listener;
    /**
     * Set to true when searchAndScroll switched direction and rebuilt the adapter; reset at the
     * start of each search.
     */
    public boolean reloading;
    /**
     * Encoded position (page * 1000 + line) of the last search result; -1 before any search.
     */
    public int lastPosition;
    public Timer historyTimer;
    public String previousQuery;
    public String previousTranslation;
    public boolean autoSave;

    public SearchController(Context context) {
        this.primaryData = null;
        this.secondaryData = null;
        this.activeData = null;
        this.inactiveData = null;
        this.listener = null;
        this.reloading = false;
        this.lastPosition = -1;
        this.historyTimer = null;
        this.pendingQuery = "";
        this.previousQuery = "";
        this.previousTranslation = "";
        this.autoSave = true;
        this.context = context;
        this.prefs = AppSettings.get(context);
        this.history = new HistoryStore(this.prefs);
    }

    /**
     * Builds each set at most once; a later call for the same side keeps the existing instance.
     */
    public final void loadDictionaries(boolean main) {
        if (main) {
            if (this.primaryData == null) {
                this.primaryData = new DictionaryData(this.context, "a", true);
            }
        } else if (this.secondaryData == null) {
            this.secondaryData = new DictionaryData(this.context, "b", false);
        }
    }

    public final boolean isMainLanguage() {
        return this.prefs.isMainLanguage();
    }

    /**
     * Only swaps references; the chosen side must already be loaded or activeData becomes null.
     */
    public final void selectDictionary(boolean main) {
        DictionaryData other;
        if (main) {
            this.activeData = this.primaryData;
            other = this.secondaryData;
        } else {
            this.activeData = this.secondaryData;
            other = this.primaryData;
        }

        this.inactiveData = other;
    }

    /**
     * On first use loads and selects the dictionary for the stored language; every call then gives
     * the list a fresh adapter with the current text size and click listener.
     */
    public final void attachAdapter(RecyclerView view) {
        if (this.activeData == null) {
            boolean main = this.isMainLanguage();
            this.loadDictionaries(main);
            this.selectDictionary(main);
        }

        ResultAdapter adapter = new ResultAdapter(view.getContext(), this.activeData, this.prefs.getTextSize(), this.listener);
        adapter.textSize = this.prefs.getTextSize();
        view.setAdapter(adapter);
    }

    public final boolean searchAndScroll(String word, boolean fixedLanguage, RecyclerView view) {
        this.reloading = false;
        int position = this.activeData.find(word);

        // Scroll so that the found position is at the top
        LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
        manager.scrollToPositionWithOffset(position, 0);
        this.lastPosition = position;
        // Without a match, try the other direction and switch to it if it matches
        if (!this.activeData.found && this.prefs.prefs.getBoolean("bidirectionalSearch", true) && !fixedLanguage) {
            // Loading the other side and re-selecting the current one fills inactiveData while
            // activeData stays the same.
            if (this.inactiveData == null) {
                boolean main = this.isMainLanguage();
                this.loadDictionaries(!main);
                this.selectDictionary(main);
            }

            DictionaryData other = this.inactiveData;
            position = other.find(word);
            if (other.found) {
                // Flips the stored direction and reads it back, so the other set becomes active
                // and the list gets an adapter for it; reloading tells callers the list was
                // replaced.
                boolean main = !this.isMainLanguage();
                SharedPreferences.Editor editor = this.prefs.prefs.edit();
                editor.putBoolean("mainLanguage", main);
                editor.apply();
                main = this.isMainLanguage();
                this.loadDictionaries(main);
                this.selectDictionary(main);
                this.reloading = true;
                this.attachAdapter(view);
                manager = (LinearLayoutManager) view.getLayoutManager();
                manager.scrollToPositionWithOffset(position, 0);

                this.lastPosition = position;
            }
        }
        return this.activeData.found;
    }

    /**
     * Action 1 must be allowed by the language mode. Before any search lastPosition is -1;
     * getEntry(-1) gives page 0 and index -1 and returns null, and updateHistory then stores
     * nothing.
     */
    public final void addToHistory(String query) {
        if (this.history.isAllowed(1)) {
            this.history.updateHistory(query, this.activeData.getEntry(this.lastPosition), this.isMainLanguage());
        }
    }

    /**
     * Captures one query, its translation and direction when created and writes them to the
     * history when the Timer runs it.
     */
    public final class SaveHistoryTask extends TimerTask {
        public final String query;
        public final String translation;
        public final boolean main;

        public SaveHistoryTask(String query, String translation, boolean main) {
            this.query = query;
            this.translation = translation;
            this.main = main;
        }

        @Override
        public final void run() {
            if (SearchController.this.pendingQuery.length() > 2) {
                HistoryStore store = SearchController.this.history;
                boolean skip;
                if (this.query != null && this.translation != null
                        && (!this.query.equals(store.lastQuery) || !this.translation.equals(store.lastTranslation))) {
                    skip = false;
                } else {
                    skip = true;
                }

                if (!skip) {
                    String trimmed = this.query.trim();
                    boolean empty = trimmed.equals("");

                    // Repeats, blank queries and a trimmed query equal to lastQuery or a prefix of
                    // it are dropped, so erasing back from "house" to "hou" adds nothing.
                    if (!empty && !trimmed.equals(store.lastQuery) && !store.lastQuery.startsWith(trimmed)) {
                        // A query that extends the previous one overwrites the last entry
                        if (trimmed.startsWith(store.lastQuery) && !store.lastQuery.equals("")) {
                            // Typing "hous" and then "house" replaces the newest slot instead of
                            // adding one, and historyLength does not change. The check for an
                            // empty lastQuery is needed because every string starts with "".
                            store.putEntry(store.getLastIndex(), this.translation, this.main);
                        } else {
                            int last = store.getLastIndex();
                            String lastEntry = store.getQuery(last);
                            // Same duplicate rule as updateHistory: no append when the newest slot
                            // already holds this translation, unless the history is empty.
                            if (this.translation.equals(lastEntry) && store.getHistoryLength() != 0) {
                                return;
                            }

                            store.appendEntry(this.translation, this.main);
                        }

                        store.lastQuery = trimmed;
                        store.lastTranslation = this.translation;
                    }
                }
            }
        }
    }
}
