package app.util;

import kotlin.ResultKt;

/**
 * Kotlin's Result helpers, as the Java code calls them.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
