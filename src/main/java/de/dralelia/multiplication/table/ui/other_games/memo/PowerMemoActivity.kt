/*
 * Hosts a two-page pager that shows a countdown page first and then the memo game page. start()
 * puts the initial game state and the home-screen flag into the launch intent. Lazy properties
 * read them back when onCreate builds the adapter. When the activity is told a timer finished, it
 * switches the pager to the game page, which gets both values.
 */
package de.dralelia.multiplication.table.ui.other_games.memo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.base.activities.BaseActivity
import app.ui.binding2.ViewPagerBinding as ActivityPowerMemoBinding
import de.dralelia.multiplication.table.ui.other_games.core.CountDownFragment
import de.dralelia.multiplication.table.ui.other_games.memo.model.PowerMemoInitialStateGame
import timer.TimerFinishedListener

class PowerMemoActivity : BaseActivity(R.layout.activity_power_memo), TimerFinishedListener {

    companion object {

        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of this activity in the task come to
         * the top, and activities above it are cleared.
         */
        fun start(context: Context, initialComplexity: PowerMemoInitialStateGame, isFromHomeScreen: Boolean) {
            context.startActivity(
                Intent(context, PowerMemoActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("extra_complexity", initialComplexity)
                    .putExtra("is_from_home", isFromHomeScreen)
            )
        }

    }

    val viewBinding by viewBinding(ActivityPowerMemoBinding::bind, R.id.contentPager)

    /**
     * The intent is read on first access, which happens in init(). If the extra is missing, the !!
     * in readInitialGame() throws.
     */
    private val initialGame: PowerMemoInitialStateGame by lazy { readInitialGame() }

    private val fromHome: Boolean by lazy { readFromHomeExtra() }

    private fun init() {
        val title = getString(R.string.tutorial_game_preview_power_memory)

        with(viewBinding) {
            // Swiping is off, so onTimerFinished() is the only shown path from the countdown page
            // to the game page.
            pager.isUserInputEnabled = false
            pager.adapter = PowerMemoPagerAdapter(supportFragmentManager, lifecycle, initialGame, title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    inner class PowerMemoPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val complexity: PowerMemoInitialStateGame,
        private val tutorialTitle: String
    ) : FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount(): Int = 2

        /**
         * Position 0 is the countdown page, and every other position gives the game fragment.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> CountDownFragment.newInstance(tutorialTitle)
            else -> PowerMemoGameFragment.newInstance(complexity, fromHome)
        }

    }

    private fun readInitialGame() =
        intent.getParcelableExtra<PowerMemoInitialStateGame>("extra_complexity")!!

    /**
     * This returns false when the launch intent lacks the extra.
     */
    private fun readFromHomeExtra() =
        intent.getBooleanExtra("is_from_home", false)

    override fun onTimerFinished() {
        // Index 1 is the game page created by PowerMemoPagerAdapter.
        viewBinding.pager.currentItem = 1
    }

}
