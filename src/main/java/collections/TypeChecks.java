package collections;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Kotlin's function-arity check before a cast to a function type.
 */
public final class TypeChecks {

    private TypeChecks() {
    }

    public static Object checkArity(Object function, int arity) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
