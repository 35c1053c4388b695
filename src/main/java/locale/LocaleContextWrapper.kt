/*
 * Static helpers that apply a locale to the application context by updating its existing Resources
 * in place, rather than creating a new context. The JVM default locale is also set whenever an
 * update runs.
 */
package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import java.util.Locale

abstract class LocaleContextWrapper protected constructor() : ContextWrapper(null) {
    companion object {
        fun applyLocale(context: Context, locale: Locale) {
            val applicationContext = context.applicationContext
            // Only a context that is not itself the application context triggers the update;
            // passing the application context changes nothing, not even the default locale.
            if (applicationContext != context) {
                // The !! throws if the context has no application context.
                updateResources(applicationContext!!, locale)
            }
        }

        private fun updateResources(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            val resources = context.resources
            val currentLocale = ConfigurationCompat.getLocales(resources.configuration)[0]
            // Returns early when the first configured locale already matches, though the default
            // locale has been set above.
            if (currentLocale == locale) return
            val configuration = Configuration(resources.configuration)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                applyLocaleList(configuration, locale)
            } else {
                configuration.setLocale(locale)
            }
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        private fun applyLocaleList(configuration: Configuration, locale: Locale) {
            val localeSet = linkedSetOf(locale)
            val defaultLocales = LocaleList.getDefault()
            // Appends the system default locales after the chosen one; the ordered set keeps the
            // chosen locale first and skips duplicates.
            localeSet += List(defaultLocales.size()) { defaultLocales[it] }
            LocaleCompatHelper.ensureInitialized()
            configuration.setLocales(LocaleListFactory.create(localeSet.toTypedArray()))
        }
    }
}
