package de.dralelia.multiplication.table.ui.galrono.data.levels

import android.os.Parcelable
import de.dralelia.multiplication.table.ui.galrono.data.language.GalroNoLanguage
import kotlinx.parcelize.Parcelize

/**
 * levelIndex is the position in the fetched list; levelNumber is the level's own id.
 */
@Parcelize
data class GameLevel(
    val levelNumber: Int,
    val levelIndex: Int,
    val isFromAssets: Boolean,
    val url: String,
    val hintLevelResName: String,
    val hintLevelImageResName: String,
    val trackingLevelName: String
) : Parcelable {

    /**
     * The level number for UI display (0-based index + 1)
     */
    val displayIndex: Int
        get() = levelIndex + 1

    /**
     * Returns the URL with the language parameter appended.
     */
    fun getUrlForLanguage(language: String = GalroNoLanguage.current.languageId): String {
        // Joined with "&", so url must already hold a query string.
        return "$url&lang=$language"
    }

}
