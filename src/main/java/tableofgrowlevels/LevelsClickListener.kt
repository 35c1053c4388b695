/*
 * A single callback that receives the clicked table size with its best record.
 */
package tableofgrowlevels

import tableofgrowitems.TableOfGrowItem

interface LevelsClickListener {
    fun onLevelClick(item: TableOfGrowItem)
}
