/*
 * Lists three actions. toString gives the lowercase name using English casing, such as
 * "share_photo". allValues builds a fresh array of all three on each call.
 */
package app.media;

import java.util.Locale;

public enum CompleteAction {
    HOME,
    LOAD_PHOTO,
    SHARE_PHOTO;

    public static final CompleteAction[] allValues() {
        return new CompleteAction[]{HOME, LOAD_PHOTO, SHARE_PHOTO};
    }

    @Override
    public String
    toString() {
        String name = name();
        Locale locale = Locale.ENGLISH;
        String lowerCase = name.toLowerCase(locale);
        return lowerCase;
    }
}
