package app.levels

import de.dralelia.multiplication.table.ui.galrono.JsGame
import levelitems.Level

/** The items of the level grid. */
sealed class LevelListItem {
    data class LevelItem(val level: Level, val jsGame: JsGame) : LevelListItem()
}
