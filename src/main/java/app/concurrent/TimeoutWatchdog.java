/*
 * Runs a thread, started by the constructor, that waits up to timeoutMillis on a one-count latch.
 * If nothing counts the latch down in time, or the wait is interrupted, the thread calls onTimeout
 * on the owner and sets timedOut. The owner is held only weakly, so an owner that has been
 * collected gets no callback and timedOut stays false.
 */
package app.concurrent;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog
        extends Thread {

    public final WeakReference<TimeoutListener> ownerRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    @Override
    public final void run() {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                TimeoutListener owner = ownerRef.get();
                if (owner != null) {
                    owner.onTimeout();
                    timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            TimeoutListener owner = ownerRef.get();
            if (owner != null) {
                owner.onTimeout();
                timedOut = true;
            }
        }
    }

    public TimeoutWatchdog(TimeoutListener owner, long timeoutMillis) {
        this.ownerRef = new WeakReference<>(owner);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        // Every field is assigned before start(), so the new thread sees them all.
        start();
    }
}
