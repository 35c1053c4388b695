/*
 * Builds the navigation action that carries a competitor, user, complication and game type from
 * the loading screen to the battle screen. The companion factory wraps the four values in a
 * private data class that implements NavDirections. The navigation component reads the action's
 * actionId and arguments when it navigates. Each value is stored under a fixed key ("competitor",
 * "user", "complication", "gameType"), and the battle screen must read them with those same keys.
 */
package com.aldatra.arena.ui.loading

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldatra.arena.R
import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser
import java.io.Serializable

public class ArenaLoadingFragmentDirections private constructor() {
  public companion object {
    /**
     * This is the only way to obtain the action, because the outer constructor and the data class
     * are both private, so callers see the result only as NavDirections.
     */
    public fun actionToArenaBattleFragment(
      competitor: ArenaCompetitor,
      user: ArenaUser,
      complication: ArenaComplication,
      gameType: ArenaGameType,
    ): NavDirections = ActionArenaLoadingFragmentToArenaBattleFragment(competitor, user, complication, gameType)
  }

  /**
   * As a data class it gets equality from its four values, so two actions built with equal
   * arguments compare equal.
   */
  private data class ActionArenaLoadingFragmentToArenaBattleFragment(
    public val competitor: ArenaCompetitor,
    public val user: ArenaUser,
    public val complication: ArenaComplication,
    public val gameType: ArenaGameType,
  ) : NavDirections {
    /**
     * This id must match an action declared in the navigation graph resource, and that action
     * decides the destination.
     */
    override public val actionId: Int = R.id.action_arenaLoadingFragment_to_arenaBattleFragment

    /**
     * The bundle is rebuilt on every read rather than cached. If a type implements neither
     * Parcelable nor Serializable, every read throws UnsupportedOperationException, while building
     * the action itself still succeeds.
     */
    override public val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check is on the declared class, not on the runtime value. Parcelable is tested
        // first, so a type implementing both interfaces is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ArenaCompetitor::class.java)) {
          result.putParcelable("competitor", this.competitor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArenaCompetitor::class.java)) {
          result.putSerializable("competitor", this.competitor as Serializable)
        } else {
          // Enums are Serializable, so an enum type takes the putSerializable branch and never
          // reaches this throw.
          throw UnsupportedOperationException(ArenaCompetitor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ArenaUser::class.java)) {
          result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArenaUser::class.java)) {
          result.putSerializable("user", this.user as Serializable)
        } else {
          throw UnsupportedOperationException(ArenaUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ArenaComplication::class.java)) {
          result.putParcelable("complication", this.complication as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArenaComplication::class.java)) {
          result.putSerializable("complication", this.complication as Serializable)
        } else {
          throw UnsupportedOperationException(ArenaComplication::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If this last check throws, the three earlier keys have already been put, but the partly
        // filled bundle is discarded with the exception.
        if (Parcelable::class.java.isAssignableFrom(ArenaGameType::class.java)) {
          result.putParcelable("gameType", this.gameType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArenaGameType::class.java)) {
          result.putSerializable("gameType", this.gameType as Serializable)
        } else {
          throw UnsupportedOperationException(ArenaGameType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A receiver must use getParcelable or getSerializable to match the branch each value
        // took.
        return result
      }
  }
}
