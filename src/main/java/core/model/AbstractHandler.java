/*
 * Base for handlers that bind a BoxHolder and receive string messages. Subclasses supply bind,
 * onMessage and loadValue, and kind decides how toString renders.
 */
package core.model;

public abstract class AbstractHandler {
    public final int kind;

    public AbstractHandler(int value) {
        this.kind = value;
    }

    public abstract void bind(BoxHolder value);

    public abstract void onMessage(String value);

    @Override
    public String toString() {
        // Kind 1 prints the loaded value; any other kind uses Object's default form.
        switch (kind) {
            case 1: {
                return loadValue().toString();
            }
            default:
                return super.toString();
        }
    }

    public abstract Object loadValue();
}
