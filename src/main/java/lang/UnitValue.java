package lang;

import kotlin.Unit;

/**
 * Holds Kotlin's Unit value, the result of the app's Java function objects.
 */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
