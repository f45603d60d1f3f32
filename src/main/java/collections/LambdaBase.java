package collections;

/**
 * Base of the app's Java function objects: Kotlin's own Lambda, with its arity.
 */
public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
