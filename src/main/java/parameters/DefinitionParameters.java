/*
 * Holds an ordered list of parameter values in a final public field and prints them after the
 * class name, e.g. DefinitionParameters[] when empty.
 */
package parameters;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public class DefinitionParameters {
    public final List<Object> values;

    public DefinitionParameters() {
        values = new ArrayList<>();
    }

    /**
     * With mask bit 0 set, _values is ignored even when null; otherwise a null _values fails the
     * not-null check.
     */
    public DefinitionParameters(List _values, int mask) {
        // Bit 0 of the mask selects the default empty list.
        List<Object> list;
        if ((mask & 1) != 0) {
            list = new ArrayList<>();
        } else {
            list = _values;
        }
        Intrinsics.checkNotNullParameter(list, "_values");
        values = list;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("DefinitionParameters");
        stringBuilder.append(CollectionsKt.toList(this.values));
        return stringBuilder.toString();
    }
}
