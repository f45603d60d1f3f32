/*
 * Five items whose toString gives the lowercase name, so HELP_TRANSLATE becomes "help_translate",
 * using English casing on any device locale.
 */
package app.media;

import java.util.Locale;

public enum SettingMenuItem {
    RESET_TUTORIAL,
    FAQ,
    SHARE_APP,
    HELP_TRANSLATE,
    THANKS_TO;

    @Override
    public String
    toString() {
        String name = name();
        Locale locale = Locale.ENGLISH;
        String lowerCase = name.toLowerCase(locale);
        return lowerCase;
    }
}
