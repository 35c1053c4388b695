package locale

import android.os.LocaleList

object LocaleCompatHelper {

    @Volatile
    private var initialized = false

    /**
     * On first use, pins the device's locale list as the explicitly set default. Later
     * Locale.setDefault calls for the app language then put that language in front of the
     * device's locales instead of replacing them.
     */
    fun ensureInitialized() {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    LocaleList.setDefault(LocaleList.getDefault())
                    initialized = true
                }
            }
        }
    }
}
