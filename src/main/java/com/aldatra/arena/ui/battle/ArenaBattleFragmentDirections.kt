/*
 * Builds the navigation action from the battle screen to the game-over screen, carrying one battle
 * experience result. The companion factory is the only way to create the private action class.
 * That class packs the result into a new Bundle under the key "battleExperienceResult" each time
 * arguments is read. Equality and hashing depend only on that result.
 */
package com.aldatra.arena.ui.battle

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldatra.arena.R
import com.aldatra.arena.model.domain.ArenaBattleExperienceResult
import java.io.Serializable

/**
 * The private constructor leaves only the companion factory usable.
 */
class ArenaBattleFragmentDirections private constructor() {
  private class ActionArenaBattleFragmentToArenaGameOverFragment(
    private val battleExperienceResult: ArenaBattleExperienceResult,
  ) : NavDirections {
    override val actionId: Int = R.id.action_arenaBattleFragment_to_arenaGameOverFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type is checked when arguments is read, and Parcelable is tried first, so a type
        // implementing both interfaces is stored as Parcelable. A type implementing neither makes
        // this getter throw.
        if (Parcelable::class.java.isAssignableFrom(ArenaBattleExperienceResult::class.java)) {
          result.putParcelable("battleExperienceResult", this.battleExperienceResult as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ArenaBattleExperienceResult::class.java)) {
          result.putSerializable("battleExperienceResult", this.battleExperienceResult as
              Serializable)
        } else {
          throw UnsupportedOperationException(ArenaBattleExperienceResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionArenaBattleFragmentToArenaGameOverFragment) return false
      if (battleExperienceResult != other.battleExperienceResult) return false
      return true
    }

    /**
     * Hashes the same single field that equals compares, so equal actions hash alike.
     */
    override fun hashCode(): Int = battleExperienceResult.hashCode()

    override fun toString() = "ActionArenaBattleFragmentToArenaGameOverFragment(battleExperienceResult=$battleExperienceResult)"
  }

  companion object {
    fun actionToArenaGameOver(
      battleExperienceResult: ArenaBattleExperienceResult,
    ): NavDirections = ActionArenaBattleFragmentToArenaGameOverFragment(battleExperienceResult)
  }
}
