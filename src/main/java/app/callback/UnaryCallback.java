package app.callback;

/**
 * Single-argument callback whose result type R is shared with ResultCallback.
 */
public interface UnaryCallback<P1, R>
        extends
        kotlin.jvm.functions.Function1<P1, R>,
        function.ResultCallback<R> {

    /**
     * Maps one argument to a result of type R.
     */
    R apply(P1 p1);

    /**
     * Kotlin's name for apply.
     */
    @Override
    default R invoke(P1 p1) {
        return apply(p1);
    }
}
