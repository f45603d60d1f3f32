package filters;

/**
 * Tells whether an item matches.
 */
public interface ItemFilter {
    boolean matches(Object item);
}
