/*
 * Builds the navigation action that carries a JsGame from this screen to the levels screen.
 * toLevels wraps the game in a private NavDirections whose arguments getter packs it into a new
 * Bundle under the key "jsGame" on every read.
 */
package de.dralelia.multiplication.table.ui.galrono.dorvevio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.dralelia.multiplication.table.ui.galrono.JsGame
import com.aldatra.apps.multiplication.table.times.premium.R
import java.io.Serializable

abstract class DorveVioFragmentDirections {
  private data class ActionDorveVioFragmentToLevelsFragment(
    val jsGame: JsGame
  ) : NavDirections {
    override val actionId: Int = R.id.action_dorveVioFragment_to_levelsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is on the JsGame class, not the instance, so every call takes the same branch;
        // Parcelable wins when both apply.
        if (Parcelable::class.java.isAssignableFrom(JsGame::class.java)) {
          result.putParcelable("jsGame", this.jsGame as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(JsGame::class.java)) {
          result.putSerializable("jsGame", this.jsGame as Serializable)
        } else {
          throw java.lang.UnsupportedOperationException(JsGame::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toLevels(jsGame: JsGame): NavDirections = ActionDorveVioFragmentToLevelsFragment(jsGame)
  }
}
