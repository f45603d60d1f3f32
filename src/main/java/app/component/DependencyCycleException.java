package app.component;

import java.util.Arrays;
import java.util.List;

import app.component.d_2;

import m5.v8_2;

public class DependencyCycleException extends v8_2 {
    /**
     * The dependencies that form the cycle, as passed in; the message lists them too.
     */
    public final List<d_2<?>> dependencies;

    public DependencyCycleException(List<d_2<?>> list) {
        super(androidx.activity.result.a_2.a("Dependency cycle detected: ").append(Arrays.toString(list.toArray())).toString());
        this.dependencies = list;
    }
}
