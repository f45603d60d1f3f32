package app.platform;

import g9.b_2;
import g9.c_2;

public class PlatformFactory extends b9.a_2 {

    public static final class BuildVersion {
        public static final Integer SDK_INT;

        static {
            Integer sdkInt;
            Integer result = null;
            try {
                // Reflection keeps this class loadable where android.os.Build is absent; any
                // failure leaves SDK_INT null.
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (obj instanceof Integer) {
                    sdkInt = (Integer)obj;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable ignored) {
                sdkInt = null;
            }
            // Only positive values are kept; zero or negative counts as unknown.
            if (sdkInt != null && (sdkInt.intValue() <= 0 ? 0 : 1) != 0) {
                result = sdkInt;
            }
            SDK_INT = result;
        }
    }

    @Override
    public c_2 b() {
        Integer sdkInt = BuildVersion.SDK_INT;
        // An unknown SDK level is treated the same as 24 or newer.
        return (sdkInt == null || sdkInt.intValue() >= 24 ? 1 : 0) != 0
                ? new h9.a_2()
                : new b_2();
    }
}
