package app.component;

import m5.v8_2;

public class ComponentException extends v8_2 {
    /**
     * Carries only a message, with no cause attached.
     */
    public ComponentException(String str) {
        super(str);
    }
}
