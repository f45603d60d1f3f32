/*
 * Three menu items whose toString gives the lowercase name, such as "undo", using English casing
 * whatever the device locale.
 */
package app.media;

import java.util.Locale;

public enum FilterMenuItem {
    UNDO,
    REDO,
    DOWNLOAD;

    @Override
    public String
    toString() {
        String name = name();
        Locale locale = Locale.ENGLISH;
        String lowerCase = name.toLowerCase(locale);
        return lowerCase;
    }
}
