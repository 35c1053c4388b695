/*
 * Navigation commands: go to given directions, or go back.
 */
package app.viewmodel

import androidx.navigation.NavDirections

sealed class NavigationEvent {
    data class To(
        val directions: NavDirections
    ) : NavigationEvent()

    object NavigateBack : NavigationEvent()
}
