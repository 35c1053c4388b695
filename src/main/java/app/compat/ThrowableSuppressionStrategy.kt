package app.compat

import suppression.SuppressionStrategy

/**
 * Android SDK level read by reflection; null when not running on Android
 * or when the value is not positive.
 */
private object SdkVersion {
    /**
     * Reflection keeps this usable off Android; any failure, including a missing class, yields
     * null.
     */
    val sdkInt: Int? =
        (try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (_: Throwable) {
            null
        })
            ?.takeIf { it > 0 }
}
public abstract class ThrowableSuppressionStrategy : SuppressionStrategy() {
    /**
     * Null SDK means plain JVM, treated as new enough for every version.
     */
    private fun isSdkAtLeast(version: Int): Boolean = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= version

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists on Android from API 19; below that, the base strategy
        // handles suppression.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
