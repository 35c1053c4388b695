/*
 * Runs one round of the table game. The numbers 1..cellCount are shuffled into the table view, and
 * the player must tap them in ascending order; each wrong tap costs one of three lives. A
 * main-thread Handler ticks timerRunnable to update the elapsed time. The ticks are cancelled in
 * onStop and resumed in onStart, with the start time shifted so the stopped period is not counted.
 * Tapping the last number wins and records the time; losing the last life loses. Either outcome
 * opens the game-over screen once.
 */
package de.dralelia.multiplication.table.ui.other_games.tableofgrow

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnLayout
import app.ui.rewarded.BaseAnalyticsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.TableOfGrowBinding as FragmentTableOfGrowBinding
import de.dralelia.multiplication.table.ui.other_games.core.OtherGameOverActivity
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowGameOverImpl
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.model.TableOfGrowTableSize
import analytics.ActionEvent
import analytics.AnalyticsScreen
import java.util.Collections
import java.util.Locale
import java.util.Random
import kotlin.math.min

class TableOfGrowGamePlayFragment : BaseAnalyticsFragment() {

  private val viewBinding: FragmentTableOfGrowBinding by viewBinding(FragmentTableOfGrowBinding::bind)

  private val tableSize by lazy { readTableSizeArgument() }
  private val isFromHome by lazy { readFromHomeArgument() }

  private fun readTableSizeArgument(): TableOfGrowTableSize {
    // The stored int is an enum ordinal written by newInstance, so the index maps back to the same
    // constant.
    return TableOfGrowTableSize.values()[requireArguments().getInt(TABLE_SIZE)]
  }

  private fun readFromHomeArgument(): Boolean {
    return requireArguments().getBoolean(IS_FROM_HOME)
  }

  private val handler = Handler(Looper.getMainLooper())
  private var startTimeMillis: Long = 0
  private var elapsedMillis: Long = 0
  /**
   * Next number the player must tap: it starts at 1 and ends at tableSize.cellCount.
   */
  private var currentNumber = 1
  /**
   * Guards finishGame so that a win and a last-life loss cannot both open the game-over screen.
   */
  private var isGameFinished = false
  private var toast: Toast? = null

  override val analyticsEvent: AnalyticsEvent
    get() = AnalyticsScreen.TableOfGrowGamePlayScreen(tableSize.name).serialize()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_table_of_grow, container, false)
  }

  override fun onStart() {
    super.onStart()
    startTimer()
    // Refreshes the label at once instead of waiting for the first tick 100 ms later.
    updateTimerText()
  }

  override fun onStop() {
    super.onStop()
    // Removing every pending message also drops timerRunnable, freezing elapsedMillis at its last
    // value until onStart resumes.
    handler.removeCallbacksAndMessages(null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.liveView.setLiveCount(3)
    viewBinding.liveView.setOnLiveUsedListener { livesLeft ->
      if (livesLeft == 0) {
        // Using up the third life ends the game as a loss.
        finishGame(true)
      }
    }

    updateTargetText()

    viewBinding.tableView.setOnNumberClickListener { clickedNumber ->
      if (clickedNumber == currentNumber) {
        // Only the final correct tap wins; earlier correct taps advance the target.
        if (clickedNumber == tableSize.cellCount) {
          finishGame(false)
        } else {
          currentNumber++
          updateTargetText()
        }
      } else {
        viewBinding.liveView.removeLife()
        // The previous toast is cancelled so that rapid wrong taps replace the message instead of
        // queueing several.
        toast?.cancel()
        toast = Toast.makeText(context, R.string.title_wrong, Toast.LENGTH_SHORT)
        toast?.show()
      }
    }
    viewBinding.tableView.setFieldSize(tableSize.size)
    setupNumbers()
    // Fit the cells into the laid-out board, minus its margins and the gaps between cells
    viewBinding.boardContainer.doOnLayout {
      val finalWidth = viewBinding.boardContainer.width
      val finalHeight = viewBinding.boardContainer.height

      val scaledSpaceWidth = resources.getDimensionPixelOffset(com.aldatra.remoteconfig.R.dimen.m5)
      val scaledSpaceHeight = resources.getDimensionPixelOffset(com.aldatra.remoteconfig.R.dimen.m5)

      val spacingCount = 2

      val finalWidthWithOutMargin = finalWidth - (scaledSpaceWidth * spacingCount)
      val finalHeightWithOutMargin = finalHeight - (scaledSpaceHeight * spacingCount)

      val scaledBoxSpace = resources.getDimensionPixelOffset(com.aldatra.remoteconfig.R.dimen.m6) * tableSize.size

      // Example with a 1000x1200 px board, m5 = 20 px, m6 = 10 px and size 5: the side after
      // margins is min(960, 1160) = 960, minus the 50 px of gaps gives 910, so boxSize = 182.
      val boxSize = (min(
        finalWidthWithOutMargin,
        finalHeightWithOutMargin
      ) - scaledBoxSpace) / tableSize.size

      // Tables wider than 7 cells per side get their text scaled to 75% to fit the smaller boxes.
      viewBinding.tableView.setItemTextSizeProportion(if (tableSize.size > 7) 0.75f else 1f)
      viewBinding.tableView.setBoxSize(boxSize)
    }
  }

  private fun setupNumbers() {
    val numbers = ArrayList<Int>()
    for (i in 1..tableSize.cellCount) {
      numbers.add(i)
    }
    // Seeding from nanoTime gives a different order in every round.
    val seed = System.nanoTime()
    Collections.shuffle(numbers, Random(seed))
    viewBinding.tableView.setData(numbers)
  }

  private fun finishGame(isLost: Boolean) {
    if (isGameFinished) return
    isGameFinished = true
    // The best score is read before recordElapsed, so the game-over screen compares against the
    // previous best rather than the time just set.
    val bestScore = OtherGameType.TABLE_OF_GROW.getBestScore(tableSize)
    if (!isLost) {
      // Only a win records a time; a loss leaves the record unchanged.
      recordElapsed()
    }
    showGameOver(isLost, bestScore)
  }

  private fun showGameOver(isLost: Boolean, bestScore: Long) {
    logEvent(ActionEvent.SessionCompleted(OtherGameType.TABLE_OF_GROW.gameKey).serialize())
    OtherGameOverActivity.start(requireContext(),
      TableOfGrowGameOverImpl(elapsedMillis, bestScore, tableSize, isLost), isFromHome)
  }

  private fun recordElapsed() {
    tableSize.updateRecord(elapsedMillis)
  }

  private fun startTimer() {
    // On a resume, the start time is moved back by the elapsed time. For example, if 5000 ms had
    // elapsed at onStop, resuming at time T sets the start to T − 5000, so the clock continues
    // from 5000.
    startTimeMillis = if (startTimeMillis == 0L) System.currentTimeMillis() else System.currentTimeMillis() - elapsedMillis
    // The first tick comes after 100 ms; timerRunnable then reposts itself every 50 ms.
    handler.postDelayed(timerRunnable, 100)
  }

  companion object {
    private const val TABLE_SIZE = "table_size"
    private const val IS_FROM_HOME = "is_from_home"

    fun newInstance(tableSize: TableOfGrowTableSize, isFromHome: Boolean): TableOfGrowGamePlayFragment {
      val args = Bundle()
      val fragment = TableOfGrowGamePlayFragment()
      args.putInt(TABLE_SIZE, tableSize.ordinal)
      args.putBoolean(IS_FROM_HOME, isFromHome)
      fragment.arguments = args
      return fragment
    }
  }

  private fun updateTargetText() {
    viewBinding.tvNextNumber.text = String.format(Locale.ENGLISH, "%s %s", getString(R.string.shulte_table_find_number), currentNumber)
  }

  private fun updateTimerText() {
    viewBinding.tvTimer.text = TableOfGrowTableSize.formatTime(elapsedMillis)
  }

  private val timerRunnable: Runnable = object : Runnable {

    override fun run() {
      // Elapsed time is measured from the wall clock rather than by counting ticks, so late or
      // skipped ticks cause no drift.
      elapsedMillis = System.currentTimeMillis() - startTimeMillis
      updateTimerText()
      handler.postDelayed(this, 50)
    }
  }
}
