/*
 * Static helpers over dictionary lines. normalize gives the headword used for titles and look-ups,
 * and foldChar folds one character. formatEntry builds the coloured, HTML-escaped row text, and
 * formatPronunciation collects the bracketed pronunciations of one side. WordListDialog also uses
 * PRONUNCIATION, to strip pronunciations from translations.
 */
package app.text;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dictionary lines read "headword<TAB>translation"; a French word carries its pronunciation in
 * square brackets right after it.
 */
public final class WordUtils {
    // A bracketed pronunciation and the space before it
    public static final Pattern PRONUNCIATION = Pattern.compile("\\s*\\[[^\\]]*\\]");

    // The headword: the text before the first tab or '[', trimmed
    public static String normalize(String line) {
        // For example, "maison [mɛzɔ̃]\tdům" is split before '[' into "maison " and trim gives
        // "maison". A line with neither a tab nor '[' comes back whole, trimmed.
        return line.split("[\t\\[]", 2)[0].trim();
    }

    // Lower case without diacritics, e.g. 'Č' gives 'c'
    public static char foldChar(char c) {
        // NFD splits a letter with a diacritic into the base letter followed by combining marks,
        // and charAt(0) keeps the base. A letter that does not decompose comes back as itself in
        // lower case.
        return Normalizer.normalize(String.valueOf(Character.toLowerCase(c)), Normalizer.Form.NFD).charAt(0);
    }

    /**
     * HTML with the headword in bold and the translation, pronunciations left out. The Czech side
     * is in color1, the French side in color2; primary means the headword is Czech.
     */
    public static String formatEntry(String line, boolean primary, String color1Hex, String color2Hex) {
        // Pronunciations are removed before splitting, so neither side carries them. The limit of
        // 2 keeps any further tabs inside the translation, and a line without a tab has no
        // translation part.
        String[] sides = PRONUNCIATION.matcher(line).replaceAll("").split("\t", 2);
        String html = "<b>" + font(sides[0], primary ? color1Hex : color2Hex) + "</b>";
        if (sides.length > 1) {
            html += " " + font(sides[1], primary ? color2Hex : color1Hex);
        }
        return html;
    }

    // The colors come as "#aarrggbb"; Html reads only "#rrggbb"
    private static String font(String text, String color) {
        // Only the last six characters are kept, so "#ffff0000" gives "ff0000". The text is
        // trimmed and HTML-escaped, so &, < and > appear literally.
        return "<font color=\"#" + color.substring(color.length() - 6) + "\">" + TextUtils.htmlEncode(text.trim()) + "</font>";
    }

    // The bracketed pronunciations of the headword (true) or of the translation, "" if none
    public static String formatPronunciation(String line, boolean headword) {
        String[] sides = line.split("\t", 2);
        // A line without a tab gives an empty translation side, which finds no match and yields
        // "".
        Matcher matcher = PRONUNCIATION.matcher(headword ? sides[0] : sides.length > 1 ? sides[1] : "");
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            // Matches are joined by single spaces, and trim drops the whitespace the pattern takes
            // in front of each bracket.
            result.append(result.length() > 0 ? " " : "").append(matcher.group().trim());
        }
        return result.toString();
    }
}
