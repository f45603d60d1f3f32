/*
 * Holds one public static array of twelve fixed integer attribute ids in a set order, with no
 * methods or other state.
 */
package app.analytics;

public final class ThemeAttrs {

    public static final int[] attributeIds = {
            16842948,
            16842987,
            16842993,
            2130903462,
            2130903463,
            2130903464,
            2130903465,
            2130903466,
            2130903612,
            2130903887,
            2130903932,
            2130903943
    };
}
