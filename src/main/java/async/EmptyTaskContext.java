/*
 * A single context with no elements. Lookups find nothing, folding returns the initial value
 * untouched, adding another context yields that context, and removing any key yields this one. Its
 * string form is borrowed from EmptyCoroutineContext.
 */
package async;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The context with no elements, as Kotlin's EmptyCoroutineContext.
 */
public final class EmptyTaskContext implements TaskContext {
    /**
     * The only instance, since the constructor is private.
     */
    public static final EmptyTaskContext instance = new EmptyTaskContext();

    private EmptyTaskContext() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }

    @Override
    public String toString() {
        return EmptyCoroutineContext.INSTANCE.toString();
    }
}
