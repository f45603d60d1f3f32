package app.callback;

/**
 * Two-argument callback whose result type R is shared with ResultCallback.
 */
public interface BinaryCallback<P1, P2, R> extends function.ResultCallback<R> {

    /**
     * Merges two arguments into one result of type R.
     */
    R combine(P1 p1, P2 p2);
}
