/*
 * Dependency error that keeps the components of a detected cycle and puts their Arrays.toString
 * form after a fixed prefix in the message.
 */
package app.component;

import java.util.Arrays;
import java.util.List;

import com.google.firebase.components.Component;

import com.google.firebase.components.DependencyException;

public class DependencyCycleException extends DependencyException {
    public final List<Component<?>> dependencies;

    public DependencyCycleException(List<Component<?>> list) {
        super(new StringBuilder("Dependency cycle detected: ").append(Arrays.toString(list.toArray())).toString());
        this.dependencies = list;
    }
}
