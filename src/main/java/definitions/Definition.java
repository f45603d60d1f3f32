package definitions;

/**
 * A registered definition, described for error messages by its descriptor.
 */
public class Definition<T> {
    public final Object descriptor;

    public Definition(Object descriptor) {
        this.descriptor = descriptor;
    }
}
