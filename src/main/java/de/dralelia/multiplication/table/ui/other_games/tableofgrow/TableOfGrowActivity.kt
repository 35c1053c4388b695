/*
 * Hosts a number-tapping table game. start() launches it with a table size and a from-home flag as
 * intent extras. onCreate shows a countdown fragment, but only on first creation. When
 * onTimerFinished fires, the game fragment replaces the countdown in the same container and
 * receives the size and flag read from the intent.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity
import de.dralelia.multiplication.table.ui.other_games.core.CountDownFragment
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize
import timer.TimerFinishedListener

class TableOfGrowActivity : BaseActivity(R.layout.activity_table_of_grow), TimerFinishedListener {

  /**
   * Lazy, so the intent is read on first use rather than at construction, when no intent is
   * attached yet.
   */
  private val tableSize: TableOfGrowTableSize by lazy { readTableSizeExtra() }
  private val isFromHome: Boolean by lazy { readFromHomeExtra() }

  private fun readTableSizeExtra(): TableOfGrowTableSize {
    // The cast throws if the extra is missing or is not a TableOfGrowTableSize, so callers must
    // launch through start().
    return intent.getSerializableExtra(EXTRA_TABLE_SIZE) as TableOfGrowTableSize
  }

  private fun readFromHomeExtra(): Boolean {
    return intent.getBooleanExtra(EXTRA_IS_FROM_HOME, false)
  }


  /**
   * commitAllowingStateLoss lets the swap go ahead even if the timer finishes after the activity
   * saved its state, where commit() would throw; the transaction may then be lost on restore.
   */
  private fun showGameFragment() {
    supportFragmentManager.beginTransaction()
      .replace(R.id.fragment_container, TableOfGrowGamePlayFragment.newInstance(tableSize, isFromHome))
      .commitAllowingStateLoss()
  }

  private fun showTutorialFragment() {
    val testExampleVisible = getString(R.string.tutorial_game_preview_schulte_table)
    supportFragmentManager.beginTransaction().replace(
      R.id.fragment_container,
      CountDownFragment.newInstance(testExampleVisible)
    ).commit()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // After recreation the fragment manager restores whichever fragment was showing, so adding the
    // countdown again would restart it over the game.
    if (savedInstanceState == null) {
      showTutorialFragment()
    }
  }

  override fun onTimerFinished() {
    showGameFragment()
  }

  companion object {
    private const val EXTRA_TABLE_SIZE = "extra_table_size"
    private const val EXTRA_IS_FROM_HOME = "is_from_home"

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing instance in the task has the activities above it
     * cleared instead of a second copy being stacked.
     */
    fun start(context: Context, tableSize: TableOfGrowTableSize, fromHome: Boolean) {
      context.startActivity(
        Intent(context, TableOfGrowActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          .putExtra(EXTRA_TABLE_SIZE, tableSize)
          .putExtra(EXTRA_IS_FROM_HOME, fromHome)
      )
    }
  }
}
