package functions;

/**
 * Base of the app's Java function objects: Kotlin's own Lambda, with its arity.
 */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {

    public Lambda(int arity) {
        super(arity);
    }
}
