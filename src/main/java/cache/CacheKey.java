package cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A key that writes itself into a cache digest.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
