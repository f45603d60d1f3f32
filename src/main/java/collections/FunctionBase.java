package collections;

/**
 * Base of the app's Java function objects: Kotlin's own Lambda, with its arity.
 */
public abstract class FunctionBase<R> extends kotlin.jvm.internal.Lambda<R> {

    public FunctionBase(int arity) {
        super(arity);
    }
}
