/*
 * A supplier of an untyped value that takes no arguments; the cached sources wrap it so the value
 * is fetched only once.
 */
package support;

/**
 * Supplies a value.
 */
public interface ValueSource {
    Object get();
}
