package us.zoom.androidlib.util;

import java.util.Locale;

/**
 * Makes the short text shown on an avatar from a name.
 */
public interface NameAbbrGenerator {

    String getNameAbbreviation(String name, Locale locale);
}
