package levelitems

import de.dralelia.multiplication.table.ui.galrono.levels.model.LevelState

/** One cell of the level grid: its state, the number shown and its index in the level list. */
data class Level(
    val state: LevelState,
    val displayIndex: Int,
    val index: Int,
)
