/*
 * Sealed navigation command; Navigate wraps NavDirections for the fragment's NavController.
 */
package app.onboarding2

import androidx.navigation.NavDirections

sealed class NavigationCommand {
    data class Navigate(val directions: NavDirections) : NavigationCommand()
}
