package app.lookup;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

/**
 * Base activity that can switch the app locale and map a stored theme setting to a night mode
 * value.
 */
public abstract class LocaleActivity extends AppCompatActivity {
    /**
     * A null or empty language falls back to the system language, then to "en" if that is empty
     * too.
     */
    public final void setLocale(String language) {
        if (language == null || language.equals("")) {
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
            if (language.equals("")) {
                language = "en";
            }
        }

        Locale locale = new Locale(language);
        // The process-wide default locale is set before the base context's resources are updated.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        this.getBaseContext().getResources().updateConfiguration(config, this.getBaseContext().getResources().getDisplayMetrics());
    }

    // Maps the stored theme setting to a night mode value
    public static void applyNightMode(int setting) {
        int mode;
        // Mapping: 0 gives night, 1 gives day, and any other value follows the battery saver up to
        // API 28 or the system after it.
        if (setting != 0) {
            if (setting == 1) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return;
            }

            mode = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    ? AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        } else {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        }

        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
