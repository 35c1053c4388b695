/*
 * Keeps the player's hint count in a private preferences file, with one shared instance per
 * process. Reads fall back to a remote-configured default and write the value back. Adding or
 * using a hint reads through getHints and then writes through saveHints.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.content.Context
import android.content.SharedPreferences
import de.dralelia.multiplication.table.config.RemoteConfigValues

class HintStorage private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(
            "MATH_HINTS",
            Context.MODE_PRIVATE
        )

    fun addHints(hints: Int) {
        saveHints(getHints() + hints)
    }

    fun useHint() {
        saveHints(getHints() - 1)
    }

    fun getHints(): Int {
        // -1 marks a count that was never saved, so the first read takes the default and stores
        // it.
        var userHints = preferences.getInt("math_user_hints", -1)
        if (userHints == -1) {
            userHints = RemoteConfigValues.weldaTiaDefaultHintsCount
        }
        saveHints(userHints)
        return userHints
    }

    fun saveHints(hints: Int) {
        with(preferences.edit()) {
            putInt("math_user_hints", hints)
            apply()
        }
    }

    companion object {
        @Volatile private var instance: HintStorage? = null
        fun get(context: Context) =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance.
                instance ?: HintStorage(context).also { instance = it }
            }
    }
}
