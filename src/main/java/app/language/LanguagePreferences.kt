/*
 * Stores the chosen app language id in a private SharedPreferences file and lets screens listen
 * for changes to it. saveLanguage writes the value that getLanguage reads, and registered
 * listeners are told about that write.
 */
package app.language

import android.content.Context
import android.content.SharedPreferences
import de.dralelia.multiplication.table.ui.settings.language.models.AppLanguage

object LanguagePreferences {

    private const val FILE_NAME = "language_prefs"
    private const val KEY_LANGUAGE = "language"

    fun registerListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        context
            .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * With nothing saved, the current AppLanguage is returned. The English fallback only covers a
     * null coming back from getString.
     */
    fun getLanguage(context: Context): String {
        return context
            .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, AppLanguage.getCurrentLanguage().languageId)
            ?: AppLanguage.ENGLISH.languageId
    }

    fun unregisterListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        context
            .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * apply commits the change in memory at once and writes it to disk in the background.
     */
    fun saveLanguage(context: Context, language: String) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LANGUAGE, language)
            .apply()
    }
}
