package util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parameter null check of Kotlin's runtime, as the Java code calls it.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
