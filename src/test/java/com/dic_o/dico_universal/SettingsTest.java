/*
 * Checks the double tap on the direction label, and that settings changed on the settings screen
 * take effect on the main screen once it returns. The settings are set through the preference
 * objects, which write the default preferences. The result is then delivered to the main screen by
 * hand.
 */
package com.dic_o.dico_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dic_o.dico_cze_fra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Jobs 6 and 7: the double-tap direction swap and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aDoubleTapOnTheLabelSwapsTheDirection() {
        DICoActivity main = Screen.start().get();
        Screen.type(main, "mo");
        // With the direction Czech to French, "mo" puts moře at the top of the list.
        assertEquals("moře mer | [mɛʁ]", Screen.topRow(main.list));
        // A first tap leaves the direction as it was.
        Screen.touch(main.direction, MotionEvent.ACTION_UP, 1);
        assertEquals("Czech → French", main.direction.getText().toString());
        // A second tap runs the TapDetector action: the direction flips and "mo" is looked up
        // again, now with mot at the top.
        Screen.touch(main.direction, MotionEvent.ACTION_UP, 1);
        assertEquals("French → Czech", main.direction.getText().toString());
        assertEquals("mot slovo | [mo]", Screen.topRow(main.list));
    }

    @Test
    public void settingsShowOnTheMainScreenOnReturn() {
        ActivityController<DICoActivity> controller = Screen.start();
        DICoActivity main = controller.get();
        Screen.type(main, "pes");
        float normalSize = ((TextView) Screen.topHolder(main.list).itemView.findViewById(R.id.list_value1)).getTextSize();

        shadowOf(main).clickMenuItem(2);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // SettingsActivity.onCreate put this fragment in the content view. The test then sets
        // theme "0", the Czech UI, text size "6", history mode "3", and turns bidirectional search
        // off.
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) screen.findPreference("theme")).setValue("0");
        ((ListPreference) screen.findPreference("language")).setValue("cs");
        ((ListPreference) screen.findPreference("textSize")).setValue("6");
        ((ListPreference) screen.findPreference("languageMode")).setValue("3");
        ((CheckBoxPreference) screen.findPreference("bidirectionalSearch")).setChecked(false);
        // Even RESULT_CANCELED makes request code 2 recreate the main screen, and idle runs the
        // recreation.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
        Screen.idle();

        // recreate produces a new activity, so the instance is fetched again.
        main = controller.get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The Czech title of the history item shows that the language setting took effect.
        assertEquals("Historie", menu.getItem(0).getTitle().toString());
        Screen.type(main, "maison");
        // With bidirectional search off, a French word keeps the direction Czech to French.
        assertTrue(main.prefs.isMainLanguage());
        Screen.type(main, "pes");
        TextView line1 = Screen.topHolder(main.list).itemView.findViewById(R.id.list_value1);
        assertTrue(line1.getTextSize() > normalSize);
        Screen.topHolder(main.list).itemView.performClick();
        // History mode 3 stops a row click from saving anything.
        assertEquals(0, main.searchController.history.getEntries().size());
    }
}
