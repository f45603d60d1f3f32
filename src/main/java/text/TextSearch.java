package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's CharSequence.indexOf, as the Java code calls it.
 */
public final class TextSearch {

    private TextSearch() {
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
