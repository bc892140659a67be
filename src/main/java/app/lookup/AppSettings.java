/*
 * Gives typed read access to the app's default SharedPreferences. Each getter reads the store on
 * every call, so a value the settings screen has written shows on the next call.
 */
package app.lookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in the default preferences. List preferences store their values as strings.
 */
public final class AppSettings {
    public final SharedPreferences prefs;

    private AppSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Builds a new wrapper on each call, around the default preferences of the given context.
     */
    public static AppSettings get(Context context) {
        return new AppSettings(PreferenceManager.getDefaultSharedPreferences(context));
    }

    // True for Czech to French, false for French to Czech
    public final boolean isMainLanguage() {
        return this.prefs.getBoolean("mainLanguage", true);
    }

    public final int getTextSize() {
        // A missing key gives 0. A stored string that is not a number makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(this.prefs.getString("textSize", "0"));
    }

    // The history mode, 0 to 4 (see HistoryStore.isCompatible)
    public final int getLanguageMode() {
        return Integer.parseInt(this.prefs.getString("languageMode", "0"));
    }
}
