/*
 * Base for game screens that open with a countdown. Subclasses supply the top, bottom and
 * countdown views, and startAnimationsAndCountdown sets entry animations on the outer two before
 * starting the count. The count runs only while the view lifecycle is at least STARTED, and
 * secondsLeft lives on the fragment so an interrupted count resumes from the remaining value.
 */
package com.aldatra.courses.ui.game.base

import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.aldatra.courses.R
import host.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseCountdownFragment(layoutId: Int) : BaseFragment(layoutId) {
    private var countdownJob: Job? = null
    /**
     * This is never reset after reaching zero, so a later restart finds 0 and ends at once.
     */
    private var secondsLeft: Int = 3

    private fun startCountdown() {
        val countdownJobLocal =
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (secondsLeft <= 0) {
                        countdownJob?.cancel()
                        return@repeatOnLifecycle
                    }
                    val seconds = secondsLeft
                    // Each pass shows the number, then decrements and waits. Starting from 3, the
                    // view reads 3, 2, 1 a second apart, and the job is cancelled after the wait
                    // that follows 1.
                    for (i in 0 until seconds) {
                        getCountdownView().run {
                            clearAnimation()
                            text = secondsLeft.toString()
                            startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireContext(),
                                    R.anim.countdown_number
                                )
                            )
                        }
                        secondsLeft--
                        delay(1000)

                        // cancelling the job ends the countdown, which calls onCountdownFinished
                        if (secondsLeft == 0) countdownJob?.cancel()
                    }
                }
            }
        countdownJobLocal.invokeOnCompletion(::onCountdownError)
        countdownJob = countdownJobLocal
    }

    /**
     * This runs on normal completion, cancellation or failure alike and ignores the cause, so
     * destroying the fragment's lifecycle also triggers onCountdownFinished.
     */
    private fun onCountdownError(e: Throwable?) {
        onCountdownFinished()
    }

    fun startAnimationsAndCountdown() {
        getTopView().setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.top_view_enter))
        getBottomView().setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_view_enter))
        startCountdown()
    }

    abstract fun onCountdownFinished()
    abstract fun getTopView(): ViewGroup
    abstract fun getBottomView(): ViewGroup
    abstract fun getCountdownView(): TextView

    companion object {
    }
}
