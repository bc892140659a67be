/*
 * Checks DictionaryData.find against a Czech dictionary, and checks WordUtils' formatting on a
 * prepared line.
 */
package app.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.text.WordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search that look-up as you type rests on, and the line format of its rows. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {
    private final DictionaryData czech = new DictionaryData(RuntimeEnvironment.getApplication(), "a", true);

    /**
     * Returns the headword at the position find gives, prefixed with "not found: " when that
     * search found nothing.
     */
    private String found(String query) {
        String entry = this.czech.getEntry(this.czech.find(query));
        return (this.czech.found ? "" : "not found: ") + WordUtils.normalize(entry);
    }

    @Test
    public void findMatchesFoldedPrefixesFromTheFirstLineToTheLast() {
        // Matching ignores case, diacritics and spaces: "DOBRY DEN" and "dobryden" both reach
        // "dobrý den", and "dob" stops at "dobrou noc", the first line with that prefix.
        assertEquals("auto", found("auto"));
        assertEquals("dobrou noc", found("dob"));
        assertEquals("dobrý den", found("DOBRY DEN"));
        assertEquals("dobrý den", found("dobryden"));
        assertEquals("žena", found("žen"));
        // A miss still yields a position: a query that sorts before every headword gets the first
        // line, and one that sorts after every headword gets the last.
        assertEquals("not found: auto", found("aa"));
        assertEquals("not found: žena", found("zz"));
        assertFalse(this.czech.found);
    }

    @Test
    public void entriesAreFormattedWithoutPronunciationsAndEscaped() {
        String line = "pain & vin [pɛ̃]\t<chléb>";
        // With primary false, the headword gets the second colour and the translation the first.
        // Only the last six digits of each colour remain, and &, < and > are escaped.
        assertEquals("<b><font color=\"#0000ff\">pain &amp; vin</font></b> <font color=\"#ff0000\">&lt;chléb&gt;</font>",
                WordUtils.formatEntry(line, false, "#ffff0000", "#ff0000ff"));
        assertEquals("[pɛ̃]", WordUtils.formatPronunciation(line, true));
        assertEquals("", WordUtils.formatPronunciation(line, false));
    }
}
