package tableofgrowitems

import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize

/**
 * One table size in the Table of Grow level list with its best time in milliseconds.
 */
data class TableOfGrowItem(val tableSize: TableOfGrowTableSize, val bestRecord: Long)
