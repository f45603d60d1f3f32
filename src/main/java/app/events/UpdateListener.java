/*
 * Single-method callback, taking no arguments and returning nothing, for update notifications.
 */
package app.events;

public interface UpdateListener {
    void onUpdate();
}
