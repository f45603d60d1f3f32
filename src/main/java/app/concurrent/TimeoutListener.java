/*
 * This is the callback interface run when a watched wait expires.
 */
package app.concurrent;

/**
 * Told by TimeoutWatchdog when its wait runs out.
 */
public interface TimeoutListener {
    void onTimeout();
}
