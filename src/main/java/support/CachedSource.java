/*
 * Memoizes a ValueSource with double-checked locking. The volatile flag lets later calls skip the
 * lock, and the lock makes concurrent first calls ask the source only once.
 */
package support;

/**
 * Asks its source once, on the first get, and returns that value from then on.
 */
public class CachedSource implements ValueSource {
    public final ValueSource source;
    private volatile boolean initialized;
    private Object value;

    public CachedSource(ValueSource source) {
        this.source = source;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = source.get();
                    // Set only after value is written, so a thread that reads the flag as true
                    // also sees the value. If source.get throws, the flag stays false and the next
                    // call asks again. A null result is cached like any other.
                    initialized = true;
                }
            }
        }
        return value;
    }
}
