/*
 * Names the games that run from HTML question pages and gives each one its own DataStore
 * preference keys and level URL. The keys share fixed names but are prefixed per game, so
 * BRAIN_OVER and MATCHES keep separate state. buildUrl picks the bundled asset page or the copy in
 * internal storage, depending on remote config and on whether this is the first game. It then
 * appends display flags from remote config, and for internal storage it turns the relative path
 * into a file URL.
 */
package de.dralelia.multiplication.table.ui.galrono

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import de.dralelia.multiplication.table.config.RemoteConfigValues
import java.io.File
import java.net.URLDecoder
import java.util.Locale

enum class JsGame {
    BRAIN_OVER,
    MATCHES;

    /**
     * Keys are built fresh on each access, but DataStore matches keys by name, so a fresh key
     * reads the same entry. MATCHES gets "msdownloaded_questions" where BRAIN_OVER gets
     * "downloaded_questions".
     */
    val downloadedQuestionsKey: Preferences.Key<Set<String>>
        get() = stringSetPreferencesKey(this.pathPrefix + DOWNLOADED_QUESTIONS_TAG)

    val usedHintsKey: Preferences.Key<Set<String>>
        get() = stringSetPreferencesKey(this.pathPrefix + QUESTION_USED_HINTS_PREFS_TAG)

    val levelsConfigKey: Preferences.Key<String>
        get() = stringPreferencesKey(this.pathPrefix + LEVELS_CONFIG)

    val versionKey: Preferences.Key<Int>
        get() = intPreferencesKey(this.pathPrefix + QUESTION_VERSION_PREFS_TAG)

    val currentLevelKey: Preferences.Key<Int>
        get() = intPreferencesKey(this.pathPrefix + CURRENT_LEVEL_PREFS_TAG)

    val pathPrefixValue: String
        get() = when (this) {
            BRAIN_OVER -> ""
            MATCHES -> "ms"
        }

    private val pathPrefix: String
        get() = this.pathPrefixValue

    fun buildUrl(context: Context, level: Int, isFirstGame: Boolean): String {
        val remoteEnabled = RemoteConfigValues.isRemoteQuestionsEnabled

        // With remote questions off, or on the first game, the bundled asset page is used; level 3
        // gives "...index.html?q=3". Only later games with remote questions on use the copy in
        // internal storage.
        val path = when {
            // Locale.ENGLISH keeps %d producing ASCII digits whatever the device locale.
            remoteEnabled && isFirstGame -> String.format(
                Locale.ENGLISH,
                PATH_BRAIN_OVER_ASSETS,
                level
            )

            remoteEnabled && !isFirstGame -> String.format(
                PATH_BRAIN_OVER_INTERNAL_STORAGE,
                level.toString()
            )

            else -> String.format(Locale.ENGLISH, PATH_BRAIN_OVER_ASSETS, level)
        }

        // The query flags are appended before resolving, so for internal storage they also pass
        // through the File and URI conversion.
        return resolveUrl(context, appendQueryParams(path), remoteEnabled && !isFirstGame)
    }

    private fun normalizeFileUrl(url: String): String {
        return if (url.startsWith("file:/") && !url.startsWith("file:///")) {
            url.replace("file:/", "file:///")
        } else url
    }

    private fun resolveUrl(context: Context, path: String, isRemote: Boolean): String {
        return if (isRemote) {
            // The path still holds the query string, and toURI percent-encodes its "?" as "%3F".
            // Decoding turns it back, so the page receives its query parameters.
            File(context.filesDir, path)
                .toURI()
                .toString()
                .let { normalizeFileUrl(it) }
                .let { URLDecoder.decode(it, "UTF-8") }
        } else path
    }

    private fun appendQueryParams(path: String): String {
        var url = path

        if (!RemoteConfigValues.isZoomButtonsEnabled) {
            // Each flag begins with "&" because every base path already carries "?q=".
            url += PARAM_ZOOM_BUTTONS_DISABLED
        }

        if (!RemoteConfigValues.isZoomEnabled) {
            url += PARAM_ZOOM_DISABLED
        }

        if (RemoteConfigValues.isFdTitleOff) {
            url += PARAM_TITLE_OFF
        }

        return url
    }

    companion object {

        private const val QUESTION_VERSION_PREFS_TAG = "questions_version"
        private const val QUESTION_USED_HINTS_PREFS_TAG = "questions_used_hints"
        private const val DOWNLOADED_QUESTIONS_TAG = "downloaded_questions"
        private const val CURRENT_LEVEL_PREFS_TAG = "current_level"
        private const val LEVELS_CONFIG = "levels_config"

        private const val PATH_BRAIN_OVER_ASSETS = "file:///android_asset/questions/questions_galrono/index.html?q=%d"
        private const val PATH_BRAIN_OVER_INTERNAL_STORAGE = "questions/questions_galrono/index.html?q=%s"

        // Query params
        private const val PARAM_TITLE_OFF = "&titleOff=on"
        private const val PARAM_ZOOM_BUTTONS_DISABLED = "&zoomBtnOff=false"
        private const val PARAM_ZOOM_DISABLED = "&zoomOff=false"

        /**
         * Returns null for an index outside the entries, such as -1 or 2.
         */
        fun fromIndex(index: Int): JsGame? = entries
            .getOrNull(index)
    }
}
