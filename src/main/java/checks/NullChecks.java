package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of Kotlin's runtime, as the app/util helpers call them.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
