package download

import de.dralelia.multiplication.table.ui.galrono.JsGame

/** One question file to fetch in the background: the game and its level number. */
data class QuestionToDownload(
    val game: JsGame,
    val level: Int,
)
