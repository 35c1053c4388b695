/*
 * Two navigation commands a view model can emit: go to directions, or go back.
 */
package arena.base

import androidx.navigation.NavDirections

sealed class ArenaNavCommand {
    data class To(val directions: NavDirections) : ArenaNavCommand()
    object Back : ArenaNavCommand()
}
