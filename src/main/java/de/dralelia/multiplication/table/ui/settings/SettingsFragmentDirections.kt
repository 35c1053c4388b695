/*
 * Builds the navigation actions that leave the settings destination: a plain action to the
 * language screen and an action to the more-games screen that carries one JsGame argument. Callers
 * get them only through the companion, because the outer constructor is private.
 */
package de.dralelia.multiplication.table.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.galrono.JsGame
import java.io.Serializable

abstract class SettingsFragmentDirections private constructor() {
  private class ActionToMoreGames(
    public val jsGame: JsGame
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_settingsFragment_to_settingsMoreGamesFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The game is stored under "jsGame" as Parcelable if JsGame implements it, otherwise as
        // Serializable; if it implements neither, the bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
          result.putParcelable("jsGame", this.jsGame as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
          result.putSerializable("jsGame", this.jsGame as Serializable)
        }
        return result
      }

    /**
     * Actions are equal when their games are equal, which matches hashCode below.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToMoreGames) return false
      if (jsGame != other.jsGame) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = jsGame.hashCode()
      return result
    }

    public override fun toString(): String {
      return "ActionSettingsFragmentToSettingsMoreGamesFragment(jsGame=$jsGame)"
    }
  }

  public companion object {
    public fun actionToLanguage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsLanguageFragment)

    /**
     * A call with no argument navigates with JsGame.BRAIN_OVER.
     */
    public fun actionToMoreGames(jsGame: JsGame = JsGame.BRAIN_OVER): NavDirections =
        ActionToMoreGames(jsGame)
  }
}
