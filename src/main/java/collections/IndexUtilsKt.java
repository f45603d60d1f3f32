package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's lastIndex and listOf, as the Java code calls them.
 */
public final class IndexUtilsKt {

    private IndexUtilsKt() {
    }

    public static <T> int lastIndex(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
