/*
 * The main screen creates a SearchController, publishes it as SearchController.instance and wires
 * the input, the direction label and the result list to it. Every text change goes through
 * onInput, which searches, refreshes the label and schedules a delayed history save. lookUp
 * changes direction when needed, then sets the text with fixedLanguage raised so that the search
 * keeps the chosen direction. Row clicks record history, and long clicks open a WordListDialog
 * whose picks come back through onPick. The menu opens the history or settings screen, and their
 * results arrive in onActivityResult keyed by the menu item id.
 */
package com.dic_o.dico_universal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gesture.TapDetector;
import app.lookup.AppSettings;
import app.lookup.ItemClickListener;
import app.lookup.PreferencesActivity;
import app.lookup.SearchController;
import app.lookup.TouchHandler;

import com.dic_o.dico_cze_fra.R;

import java.util.Timer;

/**
 * The main screen: an input that looks words up as they are typed, a label that names the active
 * direction and the result list.
 */
public final class DICoActivity extends PreferencesActivity implements ItemClickListener, WordListDialog.PickListener {
    public EditText input;
    public TextView direction;
    public RecyclerView list;
    public SearchController searchController;
    // True while a word is put in the input to be looked up in the chosen direction only
    public boolean fixedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The settings are read before super.onCreate because the stored theme is applied ahead of
        // it.
        this.prefs = AppSettings.get(this);
        applyNightMode(Integer.parseInt(this.prefs.prefs.getString("theme", "2")));
        super.onCreate(savedInstanceState);
        this.setLocale(this.prefs.prefs.getString("language", ""));
        this.setTitle(R.string.app_name);
        this.setContentView(R.layout.main);
        this.input = this.findViewById(R.id.input);
        this.direction = this.findViewById(R.id.direction);
        this.list = this.findViewById(R.id.list);
        this.list.setLayoutManager(new LinearLayoutManager(this));

        this.searchController = new SearchController(this);
        // HistoryActivity takes its HistoryStore from this static field, so the history screen
        // needs this activity to have been created first.
        SearchController.instance = this.searchController;
        // Clicks and long clicks on the result rows come back to onItemClick and onItemLongClick.
        this.searchController.listener = this;
        this.searchController.attachAdapter(this.list);
        this.showDirection();

        this.input.setOnTouchListener(new TouchHandler(0, this));
        // The label's action runs the current input again in the opposite direction. A tap runs it
        // only when the TapDetector already has recentTap set.
        this.direction.setOnTouchListener(new TouchHandler(2, new TapDetector(
                () -> this.lookUp(this.input.getText().toString(), !this.searchController.isMainLanguage()))));
        this.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every change, including the setText in lookUp, so all searching
                // goes through onInput.
                DICoActivity.this.onInput(s.toString());
            }
        });
    }

    private void onInput(String text) {
        SearchController controller = this.searchController;
        // The search may switch the direction, for example when a French word is typed with
        // bidirectional search on, so the label is refreshed afterwards.
        controller.searchAndScroll(text, this.fixedLanguage, this.list);
        this.showDirection();
        // History action 0: the query is saved once typing has paused
        controller.pendingQuery = text;
        // Each change cancels the previous timer, so only a pause of 2000 ms after the last change
        // leads to a save. The cancel happens even when no new save is scheduled.
        if (controller.historyTimer != null) {
            controller.historyTimer.cancel();
        }
        if (controller.history.isAllowed(0) && controller.autoSave) {
            controller.historyTimer = new Timer();
            // The task captures the text, the entry at lastPosition and the direction as they are
            // now. It runs on the Timer's own thread.
            controller.historyTimer.schedule(controller.new SaveHistoryTask(text,
                    controller.activeData.getEntry(controller.lastPosition), controller.isMainLanguage()), 2000);
        }
    }

    private void showDirection() {
        this.direction.setText(this.searchController.isMainLanguage() ? R.string.cze_fra : R.string.fra_cze);
    }

    // Puts the word in the input and looks it up in the given direction only
    public final void lookUp(String word, boolean main) {
        // Changing direction stores it, reloads and selects that direction's dictionaries, and
        // attaches the adapter again so the list shows the new data. When the direction is
        // unchanged, all of this is skipped.
        if (main != this.searchController.isMainLanguage()) {
            this.prefs.prefs.edit().putBoolean("mainLanguage", main).apply();
            this.searchController.loadDictionaries(main);
            this.searchController.selectDictionary(main);
            this.searchController.attachAdapter(this.list);
        }
        // setText reaches onInput synchronously through the watcher, so the flag is true exactly
        // while that search runs. This keeps the search from switching to the other direction.
        this.fixedLanguage = true;
        this.input.setText(word);
        this.fixedLanguage = false;
        // Puts the cursor at the end of the word.
        this.input.setSelection(word.length());
    }

    @Override
    public final void onItemClick(int position) {
        // Stored first because onInput's delayed save reads the entry at lastPosition.
        this.searchController.lastPosition = position;
        this.searchController.addToHistory(this.input.getText().toString());
    }

    @Override
    public final boolean onItemLongClick(int position) {
        // The listed words come from the translation, so they are headwords in the opposite
        // direction; that is why the flag is negated.
        new WordListDialog(this, this.searchController.activeData.getEntry(position),
                !this.searchController.isMainLanguage(), this);
        return true;
    }

    @Override
    public final void onPick(String word, WordListDialog.TouchMode mode, boolean language) {
        if (mode == WordListDialog.TouchMode.COPY) {
            // The word serves as both the clip label and the clip text.
            this.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(word, word));
            Toast.makeText(this, this.getString(R.string.copied, word), Toast.LENGTH_SHORT).show();
        } else {
            this.lookUp(word, language);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.history);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 opens the history, and any other id opens the settings. The id is also used as
        // the request code.
        Class<?> screen = item.getItemId() == 1 ? HistoryActivity.class : SettingsActivity.class;
        this.startActivityForResult(new Intent(this, screen), item.getItemId());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code leads to recreate, because the settings screen stores each change
        // directly.
        if (requestCode == 2) {
            // Back from the settings: text size, theme and language show at once
            this.recreate();
        } else if (resultCode == RESULT_OK) {
            // Only HistoryActivity's RESULT_OK carries the query and the direction. A result
            // without the main extra counts as Czech to French.
            this.lookUp(data.getStringExtra("query"), data.getBooleanExtra("main", true));
        }
    }
}
