/*
 * Shows a 3, 2, 1 countdown with an optional tutorial title, then tells the host activity it has
 * ended. onViewCreated sets the title and the count. onStart waits 900 ms, shows the count and
 * schedules tickRunnable, which lowers the count every second and reschedules itself until the
 * count reaches 0. At 0 it calls onTimerFinished if the activity implements TimerFinishedListener.
 * onStop cancels the pending start and any queued tick.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.TutorialCountdownBinding as FragmentCountdownBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timer.TimerFinishedListener

class CountDownFragment : Fragment(R.layout.fragment_countdown) {

    private val viewBinding: FragmentCountdownBinding by viewBinding {
        FragmentCountdownBinding.bind(requireView())
    }

    private var countdown: Int = 0

    private var startJob: Job? = null

    private val tutorialTitle: String by lazy {
        // A missing argument gives an empty string, which hides the title view in onViewCreated.
        arguments?.getString(EXTRA_TUTORIAL).orEmpty()
    }

    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            // Stops ticking once the fragment is no longer added to its activity.
            if (!isAdded) return

            countdown -= 1
            // When countdown is 1 on entry, it becomes 0 here and the listener fires without 0
            // ever being shown.
            if (countdown <= 0) {
                (activity as? TimerFinishedListener)?.onTimerFinished()
                return
            } else {
                viewBinding.countDownView.apply {
                    text = countdown.toString()
                    // Posted on the view so that onStop's removeCallbacks on the same view can
                    // cancel it.
                    postDelayed(this@CountDownFragment.tickRunnable, 1000)
                    animateTick()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Shows the current count rather than 3. Since countdown is only reset in onViewCreated, a
        // stop and a restart continue from where the countdown left off.
        startJob = lifecycleScope.launch {
            delay(900)
            viewBinding.countDownView.text = countdown.toString()
            animateTick()
            viewBinding.countDownView.apply {
                postDelayed(tickRunnable, 1000)
            }
        }
    }

    override fun onStop() {
        startJob?.cancel()
        startJob = null
        viewBinding.countDownView.removeCallbacks(tickRunnable)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTutorialTitle.apply {
            isVisible = tutorialTitle.isNotEmpty()
            text = tutorialTitle
        }
        countdown = 3
    }

    private fun animateTick() {
        viewBinding.countDownView.apply {
            scaleX = 1f
            scaleY = 1f
            // The scale is reset first so every tick shrinks from full size to 0.3 over 900 ms,
            // which ends before the next tick 1000 ms later.
            animate().scaleX(0.3f).scaleY(0.3f).setDuration(900).start()
        }
    }

    companion object {
        private const val EXTRA_TUTORIAL = "extra_tutorial"

        fun newInstance(tutorialTitle: String): CountDownFragment {
            return CountDownFragment().apply {
                arguments = bundleOf(EXTRA_TUTORIAL to tutorialTitle)
            }
        }
    }
}
