/*
 * Dependency error type that only forwards its message to DependencyException.
 */
package app.component;

import com.google.firebase.components.DependencyException;

public class ComponentException extends DependencyException {
    public ComponentException(String str) {
        super(str);
    }
}
