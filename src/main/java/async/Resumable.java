/*
 * A continuation-style task that exposes its context and is resumed with a single result object.
 */
package async;

/**
 * A task that is resumed with a result (a value, or a failure made by ResultKt.createFailure).
 */
public interface Resumable<T> {

    TaskContext getContext();

    void resume(Object result);
}
