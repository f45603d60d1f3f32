package app.callback;

/**
 * Single-argument callback whose result type R is shared with ResultCallback.
 */
public interface UnaryCallback<P1, R>
        extends
        function.ResultCallback<R> {

    /**
     * Maps one argument to a result of type R.
     */
    R apply(P1 p1);
}
