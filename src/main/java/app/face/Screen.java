/*
 * Names two screens, home and settings, with no attached data.
 */
package app.face;

public enum Screen {
    HOME, SETTINGS,
}
