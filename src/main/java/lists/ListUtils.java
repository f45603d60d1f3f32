package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Copies a collection into a list, as Kotlin's toList does.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
