/*
 * Activity base that adds an AppSettings field to the locale handling.
 */
package app.lookup;

public abstract class PreferencesActivity extends LocaleActivity {
    public AppSettings prefs;
}
