package function;

/**
 * Marker of the app's callbacks that return R: Kotlin's Function.
 */
public interface ResultCallback<R> extends kotlin.Function<R> {
}
