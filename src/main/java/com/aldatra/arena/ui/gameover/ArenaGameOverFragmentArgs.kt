/*
 * Rebuilds the game-over screen's single argument from a Bundle and fails with
 * IllegalArgumentException when the battle result is absent.
 */
package com.aldatra.arena.ui.gameover

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult

/**
 * Reads the key ArenaBattleFragmentDirections writes, "battleExperienceResult".
 */
data class ArenaGameOverFragmentArgs(
    val experienceResult: ArenaBattleExperienceResult
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ArenaGameOverFragmentArgs {
            // Set first so the Bundle can unparcel ArenaBattleExperienceResult and the user and
            // competitor inside it.
            bundle.classLoader = ArenaGameOverFragmentArgs::class.java.classLoader
            val result = bundle.getParcelable<ArenaBattleExperienceResult>("battleExperienceResult")
                ?: throw IllegalArgumentException("Required argument \"battleExperienceResult\" is missing and does not have an android:defaultValue")
            return ArenaGameOverFragmentArgs(result)
        }
    }
}
