/*
 * Lists the app's supported languages with their locale codes and resolves which one is active.
 * The first app-specific locale from AppCompatDelegate is checked first, against languageIdApi33.
 * When there is none, the default locale's language code is checked against languageId instead.
 * Either path yields ENGLISH when nothing matches.
 */
package de.dralelia.multiplication.table.ui.galrono.data.language

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

enum class GalroNoLanguage(
    val languageId: String,
    val languageIdApi33: String,
) {
    ENGLISH("en", "en"),
    GERMANY("de", "de"),
    RUSSIAN("ru", "ru"),
    ITALY("it", "it"),
    FRANCE("fr", "fr"),
    CHINA("zh", "zh"),
    SPAIN("es", "es"),
    TURKISH("tr", "tr"),
    /**
     * Java's Locale.getLanguage reports Indonesian with the legacy code "in", while BCP 47
     * language tags use "id". This is why the two codes differ here.
     */
    INDONESIAN("in", "id"),
    VIETNAM("vi", "vi"),
    PORTUGAL("pt", "pt"),
    UKRAINIAN("uk", "uk"),
    THAI("th", "th"),
    ARABIC("ar", "ar"),
    ;

    companion object {
        val current: GalroNoLanguage get() {
            val currentLocale = AppCompatDelegate.getApplicationLocales().get(0)

            // Prefer the app-specific locale, otherwise fall back to the default locale's language
            return currentLocale?.let {
                GalroNoLanguage.entries.firstOrNull { lang ->
                    lang.languageIdApi33 == it.toLanguageTag()
                }
                    ?: ENGLISH
            } ?: run {
                val localeTag = Locale.getDefault().language

                GalroNoLanguage.entries.firstOrNull { lang ->
                    lang.languageId == localeTag
                }
                    ?: ENGLISH
            }
        }
    }
}
