/*
 * Shows the end-of-game screen for these games. The OtherGameOver is read from the launching
 * intent, and on first creation it is handed to an OtherGameOverFragment placed in the fragment
 * container. Back presses are routed by game type. On each resume the view model schedules a
 * reveal, and once its data reports true the ad controller pauses ads. start chooses
 * OtherGameOverHomeActivity or this class from isAllowHome, and the intent must carry the extra.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.NavUtils
import androidx.lifecycle.Observer
import app.logging.Logger
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowLevelsActivity

open class OtherGameOverActivity : BaseActivity(R.layout.activity_game_over) {
  /**
   * Lazy, so the intent is read on first use, either on back press or when the fragment is built;
   * a missing extra throws there because of the !!.
   */
  private val gameOver: OtherGameOver by lazy { loadGameOver(this) }
  private val viewModel by viewModels<OtherGameOverActivityViewModel>()
  /**
   * Passed on to the fragment; the default is false, and subclasses may override it.
   */
  open val isBackAllowed: Boolean = false

  override val adPlacementName: String
    get() = getString(R.string.iron_source_full_game_over)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Enabled from the start, so back never just finishes this screen: table-of-grow opens its
    // levels screen, and every other type navigates up to the parent.
    onBackPressedDispatcher.addCallback(
      this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          when (gameOver.gameType) {
            OtherGameType.TABLE_OF_GROW -> {
              TableOfGrowLevelsActivity.start(this@OtherGameOverActivity)
            }

            else -> {
              NavUtils.navigateUpFromSameTask(this@OtherGameOverActivity)
            }
          }
        }
      }
    )
    showNextPage(savedInstanceState)
    viewModel.data.observe(this, Observer {
      if (it) {
        adController?.pauseAds()
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, each time launching another delayed emission.
    viewModel.scheduleReveal()
    adController?.apply {
      // Requests an ad only when none is loaded yet.
      if (!this.isAdLoaded()) {
        loadAd("")
      }
    }
  }

  private fun showNextPage(savedInstanceState: Bundle?) {
    Logger.tag("GameOverActivity").log("onNextUIPage savedInstanceState = $savedInstanceState")
    // After recreation the fragment manager restores the existing fragment, so it is replaced only
    // on first creation.
    if (savedInstanceState == null) {
      showGameOver()
    }
  }

  private fun openGameOverFragment() {
    Logger.tag("GameOverActivity").log("openGameOverFragment")
    val gameOver = this.gameOver
    supportFragmentManager
      .beginTransaction()
      .replace(
        R.id.fragment_container,
        OtherGameOverFragment.newInstance(gameOver, isBackAllowed)
      )
      .commit()
  }

  private fun showGameOver() {
    openGameOverFragment()
  }

  companion object {
    private const val EXTRA_GAME_OVER = "extra_game_over"
    private fun loadGameOver(activity: OtherGameOverActivity): OtherGameOver {
      return activity.intent.getParcelableExtra(EXTRA_GAME_OVER)!!
    }

    @JvmStatic
    fun start(context: Context, gameOver: OtherGameOver, isAllowHome: Boolean) {
      val intent = Intent(
        context,
        (if (isAllowHome) OtherGameOverHomeActivity::class.java else OtherGameOverActivity::class.java)
      )
      intent.putExtra(EXTRA_GAME_OVER, gameOver)
      // If an instance is already in the task, the activities above it are cleared.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      context.startActivity(intent)
    }
  }
}
