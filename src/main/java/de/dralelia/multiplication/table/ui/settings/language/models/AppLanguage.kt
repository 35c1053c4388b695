/*
 * Maps each supported app language to two locale codes and a display-name string resource, and
 * works out which language is active. The companion first checks the per-app locale set through
 * AppCompatDelegate. Only when no per-app locale is set does it fall back to the system default
 * locale. Any language it cannot match resolves to ENGLISH.
 */
package de.dralelia.multiplication.table.ui.settings.language.models

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.aldatra.apps.multiplication.table.times.premium.R
import java.util.Locale
import locale.LocaleContextFactory

/**
 * languageId is matched against the plain language code of the system default locale, while
 * languageIdApi33 is matched against the full language tag of the per-app locale.
 */
enum class AppLanguage(
    val languageId: String,
    val languageIdApi33: String,
) {
    ENGLISH("en", "en"),
    ARABIC("ar", "ar"),
    GERMANY("de", "de"),
    SPAIN("es", "es"),
    FRANCE("fr", "fr"),
    INDONESIAN("in", "id"),
    ITALY("it", "it"),
    PORTUGAL("pt", "pt"),
    /**
     * Locale.language holds only the language subtag, so "pt-rBR" cannot match it. Brazilian
     * Portuguese is therefore caught by the separate isPortugueseBrazil check before the
     * language-code lookup.
     */
    BRAZILIAN("pt-rBR", "pt-BR"),
    RUSSIAN("ru", "ru"),
    TURKISH("tr", "tr"),
    UKRAINIAN("uk", "uk"),
    VIETNAM("vi", "vi"),
    THAI("th", "th");

    @get:StringRes
    val stringResId: Int
        get() = when (this) {
            ENGLISH -> R.string.settings_language_english
            ARABIC -> R.string.settings_language_arabic
            GERMANY -> R.string.settings_language_germany
            SPAIN -> R.string.settings_language_spain
            FRANCE -> R.string.settings_language_french
            INDONESIAN -> R.string.settings_language_indonesian
            ITALY -> R.string.settings_language_italian
            PORTUGAL -> R.string.settings_language_portuguese
            BRAZILIAN -> R.string.settings_language_brazilian
            RUSSIAN -> R.string.settings_language_russian
            TURKISH -> R.string.settings_language_turkish
            UKRAINIAN -> R.string.settings_language_ukrainian
            VIETNAM -> R.string.settings_language_vietnamese
            THAI -> R.string.settings_language_thai
        }

    companion object {
        // Prefers the app-specific locale; falls back to the system default locale
        fun getCurrentLanguage(): AppLanguage =
            AppCompatDelegate.getApplicationLocales().get(0)?.let { locale ->
                entries.firstOrNull { it.languageIdApi33 == locale.toLanguageTag() } ?: ENGLISH
            } ?: Locale.getDefault().toLanguageTag().let { languageTag ->
                if (LocaleContextFactory.isPortugueseBrazil(languageTag)) {
                    BRAZILIAN
                } else {
                    val language = Locale.getDefault().language
                    entries.firstOrNull { it.languageId == language }
                }
            } ?: ENGLISH
    }
}
