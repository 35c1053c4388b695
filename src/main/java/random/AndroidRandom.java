/*
 * Chooses the default Random source. On SDK 34 or higher, or when the SDK level is unknown, it
 * returns a ThreadLocalRandomSource; otherwise it defers to the superclass. The SDK level is read
 * once, by reflection, when SdkVersion is initialised.
 */
package random;

import app.compat.ThrowableSuppressionStrategy;
import app.galrono.random.ThreadLocalRandomSource;
import kotlin.random.Random;

public class AndroidRandom extends ThrowableSuppressionStrategy {

    private final boolean isSdkAtLeast(int level) {
        Integer sdkInt = SdkVersion.sdkInt;
        // A null level counts as new enough, so the outcome also holds where android.os.Build is
        // absent.
        return sdkInt == null || sdkInt >= level;
    }

    @Override
    public Random defaultRandom() {
        return this.isSdkAtLeast(34) ? new ThreadLocalRandomSource() : super.defaultRandom();
    }


    // Build.VERSION.SDK_INT read by reflection; null when it cannot be read or is not positive.
    private static final class SdkVersion {

        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer fallback = null;
            Integer version;
            try {
                // Reflection avoids a compile-time tie to android.os. Any Throwable, including a
                // missing class, leaves version null.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                version = null;
            }
            sdkInt = version != null && version.intValue() > 0 ? version : fallback;
        }
    }
}
