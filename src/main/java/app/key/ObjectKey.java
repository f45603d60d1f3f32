/*
 * Wraps a non-null object as a cache key. Equality and hashCode delegate to the wrapped object.
 * The digest is built from its toString bytes in CacheKey.CHARSET. Keys that compare equal only
 * give matching digests if their objects also print the same string.
 */
package app.key;

import java.security.MessageDigest;
import java.util.Objects;

import cache.CacheKey;

public final class ObjectKey implements CacheKey {

    public final Object object;

    public ObjectKey(Object object) {
        // Null is rejected here, so the other methods use object without checking it.
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(
                object.toString().getBytes(CacheKey.CHARSET)
        );
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
