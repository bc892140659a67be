/*
 * Checks look-up as you type on the main screen: a Czech word found without its diacritics, a
 * French word that switches the direction, and the bidirectionalSearch preference that keeps the
 * direction fixed.
 */
package com.dic_o.dico_universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dic_o.dico_cze_fra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: look-up as you type, in both directions. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    // Also the README's start: the launcher activity of the manifest
    @Test
    public void typingACzechWordShowsItsEntryAtTheTop() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher class through the package manager, so the cast below fails unless
        // the manifest launches DICoActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        DICoActivity main = (DICoActivity) Robolectric.buildActivity(launcher, launch).setup().visible().get();

        // "dum" without diacritics reaches "dům", and the row's second line shows the
        // translation's pronunciations.
        Screen.type(main, "dum");
        assertEquals("dům maison, domicile | [mɛzɔ̃] [dɔmisil]", Screen.topRow(main.list));
        TextView line1 = Screen.topHolder(main.list).itemView.findViewById(R.id.list_value1);
        // The headword and the translation each carry their own colour span.
        assertEquals(2, ((Spanned) line1.getText()).getSpans(0, line1.length(), ForegroundColorSpan.class).length);
        assertEquals("Czech → French", main.direction.getText().toString());
    }

    @Test
    public void aFrenchWordSwitchesToFrenchToCzech() {
        DICoActivity main = Screen.start().get();
        // Bidirectional search is on by default, so a French word turns the direction to French to
        // Czech.
        Screen.type(main, "maison");
        assertFalse(main.prefs.isMainLanguage());
        assertEquals("French → Czech", main.direction.getText().toString());
        assertEquals("maison dům | [mɛzɔ̃]", Screen.topRow(main.list));
    }

    @Test
    public void withBidirectionalSearchOffTheDirectionStays() {
        DICoActivity main = Screen.start().get();
        // Switched off, before typing, in the same preferences that AppSettings reads.
        main.prefs.prefs.edit().putBoolean("bidirectionalSearch", false).apply();
        Screen.type(main, "maison");
        assertTrue(main.prefs.isMainLanguage());
        assertEquals("Czech → French", main.direction.getText().toString());
    }
}
