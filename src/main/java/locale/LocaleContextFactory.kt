/*
 * Builds a Context whose configuration uses a given language code and also sets that locale as the
 * JVM default. On API 24 and above the chosen locale is placed first in a full locale list;
 * earlier versions set only the single locale.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleContextFactory {

    private fun applyLocales(configuration: Configuration, locale: Locale) {
        // The ordered set puts the chosen locale first and drops repeats, e.g. chosen fr with
        // defaults [en_US, fr] gives [fr, en_US].
        val localeSet = linkedSetOf(locale)
        val defaultLocales = LocaleList.getDefault()
        for (i in 0 until defaultLocales.size()) {
            localeSet.add(defaultLocales[i])
        }
        val locales = localeSet.toTypedArray()
        LocaleCompatHelper.ensureInitialized()
        configuration.setLocales(LocaleListFactory.create(locales))
    }

    private fun createLocalizedContext(context: Context?, language: String): Context? {
        // Codes containing both "pt" and "BR", such as "pt-BR" or "pt_BR", map to Portuguese
        // (Brazil); any other code becomes a language-only locale.
        val locale = if (isPortugueseBrazil(language)) {
            Locale("pt", "BR")
        } else {
            Locale(language)
        }
        // The default is changed before the null check, so a null context still changes it and
        // then returns null.
        Locale.setDefault(locale)
        val resources = context?.resources ?: return null
        val configuration = Configuration(resources?.configuration)
        // Configuration.setLocales exists only from Android N, so older versions fall back to
        // setLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applyLocales(configuration, locale)
            return context?.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(locale)
            return context?.createConfigurationContext(configuration)
        }
    }

    fun wrapContext(context: Context?, languageCode: String): Context? {
        return createLocalizedContext(context, languageCode)
    }

    companion object {
        fun isPortugueseBrazil(language: String): Boolean {
            return language.contains("pt") && language.contains("BR")
        }
    }
}
