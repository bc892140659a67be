/*
 * The settings screen puts a platform PreferenceFragment, built from R.xml.settings, into the
 * content view. The fragment writes each change straight to the default SharedPreferences, which
 * AppSettings and DICoActivity read.
 */
package com.dic_o.dico_universal;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import app.lookup.PreferencesActivity;

import com.dic_o.dico_cze_fra.R;

/**
 * The settings screen; the preferences are stored in the default preferences.
 */
public final class SettingsActivity extends PreferencesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PreferenceFragment is a platform fragment, so it has to go through the platform
        // FragmentManager rather than the support one.
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    public static final class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.addPreferencesFromResource(R.xml.settings);
        }
    }
}
