package helpers

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Formats result values with the locale of the given resources.
 */
class ResourceHelper(private val resources: Resources) {

    private val locale: Locale
        get() = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    /** A whole percentage with its sign, e.g. 75 gives "75%". */
    fun formatPercent(percent: Int): String = String.format(locale, "%d%%", percent)
}
