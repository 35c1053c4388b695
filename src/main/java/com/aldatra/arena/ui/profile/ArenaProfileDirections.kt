/*
 * Supplies argument-free navigation actions from the arena profile screen to the edit profile and
 * subscription destinations.
 */
package com.aldatra.arena.ui.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldatra.arena.R

abstract class ArenaProfileDirections {

    companion object {

        fun toEditProfile(): NavDirections =
            ActionOnlyNavDirections(R.id.action_arena_profile_to_edit_profile)

        fun toSubscription(): NavDirections =
            ActionOnlyNavDirections(R.id.action_arena_profile_to_subscription)
    }
}
