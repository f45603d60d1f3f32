package box;

/**
 * The value a BoxHolder keeps.
 */
public class Box {
}
