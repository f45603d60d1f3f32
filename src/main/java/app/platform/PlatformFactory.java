/*
 * Chooses Kotlin's default Random source by Android API level, read by reflection so the class
 * also loads on a plain JVM without Build.
 */
package app.platform;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class PlatformFactory extends kotlin.internal.jdk7.JDK7PlatformImplementations {

    public static final class BuildVersion {
        public static final Integer SDK_INT;

        static {
            Integer sdkInt;
            Integer result = null;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (obj instanceof Integer) {
                    sdkInt = (Integer)obj;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable ignored) {
                sdkInt = null;
            }
            // Any lookup failure, a non-Integer value or a level of zero or below leaves SDK_INT
            // null.
            if (sdkInt != null && (sdkInt.intValue() <= 0 ? 0 : 1) != 0) {
                result = sdkInt;
            }
            SDK_INT = result;
        }
    }

    @Override
    public Random defaultPlatformRandom() {
        Integer sdkInt = BuildVersion.SDK_INT;
        // Null, meaning not Android, or API 24 and up gets PlatformThreadLocalRandom; API 21, for
        // example, gets FallbackThreadLocalRandom.
        return (sdkInt == null || sdkInt.intValue() >= 24 ? 1 : 0) != 0
                ? new kotlin.random.jdk8.PlatformThreadLocalRandom()
                : new FallbackThreadLocalRandom();
    }
}
