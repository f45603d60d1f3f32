package coroutines;

/**
 * A queued task whose state, once taken, is either a failure or a result.
 */
public interface PendingTask<T> {

    Object takeState();

    /** The failure held by state, or null. */
    Throwable exceptionOf(Object state);

    /** The result held by state. */
    Object resultOf(Object state);
}
