/*
 * The history screen shows the HistoryStore of the main screen's SearchController in a list and
 * offers to clear it from the menu. A row click returns the entry's headword and direction to the
 * caller as RESULT_OK, then finishes. An empty history opens HistoryFragment on top of the empty
 * list.
 */
package com.dic_o.dico_universal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lookup.DismissDialogListener;
import app.lookup.HistoryAdapter;
import app.lookup.HistoryDialogListener;
import app.lookup.HistoryEntry;
import app.lookup.HistoryFragment;
import app.lookup.HistoryStore;
import app.lookup.ItemClickListener;
import app.lookup.PreferencesActivity;
import app.lookup.SearchController;
import app.text.WordUtils;

import com.dic_o.dico_cze_fra.R;

import java.util.ArrayList;

/**
 * Lists the saved entries, newest first. A picked entry goes back to the main screen, which looks
 * its headword up in the entry's direction.
 */
public final class HistoryActivity extends PreferencesActivity implements ItemClickListener {
    public HistoryStore history;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SearchController.instance is set in DICoActivity.onCreate, and this screen relies on it
        // already being set.
        this.history = SearchController.instance.history;
        // Uses the store's AppSettings for the text size of the rows.
        this.prefs = this.history.prefs;
        this.list = new RecyclerView(this);
        this.list.setLayoutManager(new LinearLayoutManager(this));
        this.setContentView(this.list);
        ArrayList<HistoryEntry> entries = this.history.getEntries();
        // onItemClick reads rows back from the adapter's entries, so the positions it receives
        // match this list.
        this.list.setAdapter(new HistoryAdapter(this, entries, this.prefs.getTextSize(), this));
        if (entries.isEmpty()) {
            // show commits a fragment transaction, so the notice appears only once the main looper
            // runs.
            new HistoryFragment().show(this.getSupportFragmentManager(), null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only menu item, so onOptionsItemSelected does not check which item was
        // chosen.
        menu.add(R.string.clear_history);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only OK acts, through a HistoryDialogListener of kind 0 given this activity; Cancel just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.clear_history_confirm)
                .setPositiveButton(android.R.string.ok, new HistoryDialogListener(0, this))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener())
                .show();
        return true;
    }

    @Override
    public final void onItemClick(int position) {
        HistoryEntry entry = ((HistoryAdapter) this.list.getAdapter()).entries.get(position);
        // Saved queries are whole entry lines such as "maison [mɛzɔ̃]\tdům". normalize reduces
        // that to "maison", which the main screen then puts into its input.
        this.setResult(RESULT_OK, new Intent()
                .putExtra("query", WordUtils.normalize(entry.query))
                .putExtra("main", entry.main));
        this.finish();
    }

    @Override
    public final boolean onItemLongClick(int position) {
        // Long clicks are not consumed, and nothing else happens for them here.
        return false;
    }
}
