/*
 * Shows a promotion for a game behind a countdown and finishes with RESULT_OK and the ad unit once
 * the user closes it. The layout is one of two, picked from the launching intent. A CountDownTimer
 * and a progress-bar ObjectAnimator share remainingTime. The timer writes it on each tick,
 * onSaveInstanceState stores it and onCreate restores it, so a recreated screen continues where it
 * stopped. onPause cancels both and onResume restarts them from remainingTime, so the countdown is
 * frozen while paused. The close view stays hidden and back presses do not finish until the timer
 * reaches zero.
 */
package com.aldatra.lanvitec.rewarded

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.lanvitec.binding.LanviTecFrameBinding
import app.lanvitec.binding.LanviTecProgressBinding
import com.aldatra.lanvitec.R
import com.aldatra.utils.games.PromoGame
import app.promo.games.PromoGameIcons
import app.analytics3.AnalyticsHolder
import app.promo.LanviTecEvent
import app.promo.LanviTecScreen
import app.store.openInPlayStore
import app.ui.IntentHelper
import app.ui.applyEdgeToEdge
import app.view.setRoundedBackgroundRes

internal class RewardedActivity : AppCompatActivity() {

    /**
     * Holds either a LanviTecFrameBinding or a LanviTecProgressBinding; the view getters below
     * cast to one of these two, so no other binding type may be assigned.
     */
    private lateinit var binding: ViewBinding
    private lateinit var promoGame: PromoGame
    private lateinit var adUnit: String
    private var isFullscreenImage = false
    private var isInlineInstall = false
    /**
     * Milliseconds still to count down; exactly 0 means the countdown has ended and closing by
     * back press is allowed.
     */
    private var remainingTime = 0L
    private var timer: CountDownTimer? = null
    private var animator: ObjectAnimator? = null
    /**
     * Total countdown in milliseconds and the denominator for the progress start point; onCreate
     * replaces it from the intent.
     */
    private var duration = 10_000L

    /**
     * Lazy because promoGame is lateinit: the first use, in refreshContent, comes after onCreate
     * has assigned it.
     */
    private val closeClickListener: CloseClickListener by lazy {
        CloseClickListener(promoGame)
    }

    private val installClickListener: InstallClickListener by lazy {
        InstallClickListener(promoGame)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The cast fails if the extra is missing or is not a PromoGame.
        promoGame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("promo_game", PromoGame::class.java) as PromoGame
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("promo_game") as PromoGame
        }

        adUnit = intent.getStringExtra("promo_ad_unit").orEmpty()
        isFullscreenImage = intent.getBooleanExtra("is_fullscreen_image", false)
        isInlineInstall = intent.getBooleanExtra("is_inline_install", false)
        // The extra is in seconds: the default 10 gives 10_000 ms and 15 would give 15_000 ms.
        duration = intent.getIntExtra("duration", 10).times(1000L)

        binding = if (isFullscreenImage) {
            LanviTecFrameBinding.inflate(layoutInflater)
        } else {
            LanviTecProgressBinding.inflate(layoutInflater)
        }

        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AnalyticsHolder.getTracker()
                        ?.logAnalyticsEvent(LanviTecEvent.RewardedClose(promoGame.id).serialize())

                    // The close event is logged on every back press, but the screen finishes only
                    // once the countdown is at zero; before that the press is consumed and nothing
                    // else happens.
                    if (remainingTime == 0L) {
                        finishWithResult()
                    }
                }
            }
        )

        // A restored value, including 0 after a finished countdown, takes precedence over the full
        // duration.
        if (savedInstanceState != null) {
            remainingTime = savedInstanceState.getLong(TAG_REMAINING_TIME)
        } else {
            remainingTime = duration
        }
        refreshContent()

        val rootView = findViewById<View>(android.R.id.content)
        // The third argument tells whether the device is not in night mode
        applyEdgeToEdge(
            rootView as ViewGroup,
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO,
            false
        )
        findViewById<View>(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.rewarded_background))
    }

    private fun refreshContent() {
        val resId = PromoGameIcons.getAltIconResId(promoGame)
        // A game without an alternate icon is not shown; the activity finishes without setting a
        // result.
        if (resId == 0) {
            finish()
            return
        }

        // Both branches wire the same listeners and title. They differ in which drawables style
        // the progress bar, and only the frame layout gives the countdown a rounded background.
        when (val b = binding) {
            is LanviTecFrameBinding -> {
                b.logoImage.setImageResource(resId)
                b.iconImage.setOnClickListener(closeClickListener)
                b.actionButton.setOnClickListener(installClickListener)

                getCountdownView().setRoundedBackgroundRes(R.dimen.countdown_corner_radius, R.color.countdown_background)

                getProgressBar().apply {
                    background = ContextCompat.getDrawable(this@RewardedActivity, R.drawable.progress_background_fullscreen)
                    progressDrawable = ContextCompat.getDrawable(this@RewardedActivity, R.drawable.progress_drawable_fullscreen)
                }

                b.titleText.text = getString(if (isInlineInstall) R.string.rewarded_title_inline else R.string.rewarded_title_store)
            }
            is LanviTecProgressBinding -> {
                b.logoImage.setImageResource(resId)
                b.iconImage.setOnClickListener(closeClickListener)
                b.actionButton.setOnClickListener(installClickListener)

                getProgressBar().apply {
                    background = ContextCompat.getDrawable(this@RewardedActivity, R.drawable.progress_background)
                    progressDrawable = ContextCompat.getDrawable(this@RewardedActivity, R.drawable.progress_drawable)
                }

                b.titleText.text = getString(if (isInlineInstall) R.string.rewarded_title_inline else R.string.rewarded_title_store)
            }
        }

        // Close starts hidden and the countdown shown; the timer's onFinish swaps them.
        getCloseView().visibility = View.GONE
        getCountdownView().visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()

        // Cancelling both keeps remainingTime at its last tick, which onResume resumes from.
        cancelTimers()
    }

    private fun cancelTimers() {
        timer?.cancel()
        animator?.cancel()
    }

    override fun onResume() {
        super.onResume()

        AnalyticsHolder.getTracker()?.logAnalyticsEvent(LanviTecScreen.RewardedScreen.serialize())

        startCountdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong(TAG_REMAINING_TIME, remainingTime)
    }

    private fun finishWithResult() {
        val data = Intent()
        // The caller gets back the ad unit it passed in, or an empty string if none was sent.
        data.putExtra("promo_ad_unit", adUnit)
        setResult(RESULT_OK, data)
        finish()
    }

    private inner class InstallClickListener(private val promoGame: PromoGame) : View.OnClickListener {
        override fun onClick(v: View?) {
            AnalyticsHolder.getTracker()?.logAnalyticsEvent(
                LanviTecEvent.RewardedDownload(promoGame.id).serialize()
            )

            // With inline install, openInPlayStore receives a callback that reaches startInstall
            // through installAfterAd; otherwise IntentHelper opens the store directly.
            if (isInlineInstall) {
                this@RewardedActivity.openInPlayStore(
                    promoGame.storeUrl
                ) { installAfterAd(this) }
            } else {
                startInstall(promoGame.storeUrl)
            }
        }

        private fun installAfterAd(installClickListener: InstallClickListener) {
            installClickListener.startInstall(installClickListener.promoGame.storeUrl)
        }

        private fun startInstall(url: String) {
            val context: Context = this@RewardedActivity
            IntentHelper.openInPlayStore(context, url)
        }
    }

    private fun startCountdown() {
        // Ticks every 500 ms. With remainingTime 0, as after restoring a finished countdown, the
        // timer finishes at once and shows the close view again.
        timer = object : CountDownTimer(remainingTime, 500) {
            override fun onFinish() {
                // Set explicitly because onTick may last report a small nonzero value, and the
                // back press checks for exactly 0.
                remainingTime = 0
                getCloseView().visibility = View.VISIBLE
                getCountdownView().visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingTime = millisUntilFinished
                updateCountdownText()
            }
        }.apply { start() }

        startProgressAnimation()
    }

    // Animates from the already elapsed share of the duration up to full progress
    private fun startProgressAnimation() {
        // The start value is the share already elapsed. With duration 10_000 and remainingTime
        // 4_000 it is 1000 - 400 = 600 and climbs to 1000.
        animator = ObjectAnimator.ofInt(
            getProgressBar(),
            "progress",
            max - (remainingTime.toDouble() / duration * max).toInt(),
            max
        ).apply {
            // Inside apply this is the animator's duration, not the activity field, so the bar
            // reaches max when the timer ends.
            duration = remainingTime
            start()
        }
    }

    private fun updateCountdownText() {
        getCountdownView().text = formatSeconds(remainingTime).toString()
    }

    /**
     * Integer division truncates, so 4_999 ms shows as 4.
     */
    private fun formatSeconds(millis: Long): Long = millis / 1000

    private fun getCloseView(): View {
        val b = binding
        return if (b is LanviTecFrameBinding) b.iconImage else (b as LanviTecProgressBinding).iconImage
    }

    private fun getProgressBar(): ProgressBar {
        val b = binding
        return if (b is LanviTecFrameBinding) b.progressBar else (b as LanviTecProgressBinding).progressBar
    }

    private fun getCountdownView(): TextView {
        val b = binding
        // In both layouts the subtitle text serves as the countdown display.
        return if (b is LanviTecFrameBinding) b.subtitleText else (b as LanviTecProgressBinding).subtitleText
    }

    private inner class CloseClickListener(private val promoGame: PromoGame) : View.OnClickListener {
        override fun onClick(v: View?) {
            AnalyticsHolder.getTracker()?.logAnalyticsEvent(
                LanviTecEvent.RewardedClose(promoGame.id).serialize()
            )
            // This finishes at once, unlike the back press, but the view is only visible after the
            // countdown ends.
            finishWithResult()
        }
    }

    companion object {
        private const val TAG_REMAINING_TIME = "tag_remaining_time"
        /**
         * Scale of the progress animation, so start and end values are in thousandths of the
         * duration.
         */
        private const val max = 1000
    }
}
