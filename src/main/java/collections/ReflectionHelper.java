package collections;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Kotlin class of a Java class, from Kotlin's runtime.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static KClass forClass(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
