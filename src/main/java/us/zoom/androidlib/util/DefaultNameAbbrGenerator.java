package us.zoom.androidlib.util;

import java.util.Locale;

/**
 * The first letters of the first and the last word, upper-cased: "John Smith" gives "JS", "anna"
 * gives "A", and an empty name "".
 */
public class DefaultNameAbbrGenerator implements NameAbbrGenerator {

    @Override
    public String getNameAbbreviation(String name, Locale locale) {
        String[] words = name == null ? new String[0] : name.trim().split("\\s+");
        if (words.length == 0 || words[0].length() == 0) {
            return "";
        }
        String abbr = words[0].substring(0, Character.charCount(words[0].codePointAt(0)));
        if (words.length > 1) {
            String last = words[words.length - 1];
            abbr += last.substring(0, Character.charCount(last.codePointAt(0)));
        }
        return abbr.toUpperCase(locale);
    }
}
