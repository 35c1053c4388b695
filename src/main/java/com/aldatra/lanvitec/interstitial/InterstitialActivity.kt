/*
 * Shows a promo screen for another game and sends the user to its store page. start() logs a show
 * event and launches the activity with the game and two layout flags as extras. onCreate reads
 * those extras back, picks one of two layouts, and wires close and install listeners to it. A
 * shared PromoInterstitialState flag is set in onCreate and cleared in onDestroy. Close, back
 * press, install and each resume are logged through AnalyticsHolder's tracker whenever one exists.
 */
package com.aldatra.lanvitec.interstitial

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.lanvitec.binding.LanviTecFirstBinding
import app.lanvitec.binding.LanviTecSecondBinding
import app.analytics3.AnalyticsHolder
import app.promo.LanviTecAction
import app.promo.LanviTecEvent
import app.promo.LanviTecScreen
import app.promo.games.PromoGameIcons
import app.store.openInPlayStore
import app.ui.IntentHelper
import app.ui.applyEdgeToEdge
import com.aldatra.lanvitec.R
import com.aldatra.utils.games.PromoGame
import promo.PromoInterstitialState

class InterstitialActivity : AppCompatActivity() {

    /**
     * Typed as the base ViewBinding because the concrete layout is chosen at runtime. bindContent
     * narrows it with a when.
     */
    private lateinit var binding: ViewBinding

    private lateinit var promoGame: PromoGame
    private var isFullscreenImage = false
    private var isInlineInstall = false

    /**
     * Lazy, so the listener is built only after promoGame is assigned in onCreate. Reading value
     * earlier would touch an uninitialized lateinit.
     */
    private val closeListener = lazy {
        CloseClickListener(promoGame)
    }
    private val installListener = lazy {
        InstallClickListener(promoGame)
    }

    private inner class InstallClickListener(private val promoGame: PromoGame) :
        View.OnClickListener {

        override fun onClick(v: View) {
            AnalyticsHolder.getTracker()?.logAnalyticsEvent(
                LanviTecEvent.InterstitialDownload(
                    promoGame.id
                ).serialize()
            )
            // Inline installs go through openInPlayStore with startInstall passed as its callback.
            // Otherwise startInstall runs directly.
            if (isInlineInstall) {
                this@InterstitialActivity.openInPlayStore(promoGame.packageName) {
                    startInstall(promoGame.packageName)
                }
            } else {
                startInstall(promoGame.packageName)
            }

        }

        private fun startInstall(packageName: String) {
            IntentHelper.openAppInStore(
                this@InterstitialActivity,
                packageName,
                getString(R.string.c),
                false
            )
        }
    }

    private inner class CloseClickListener(private val promoGame: PromoGame) : View.OnClickListener {

        override fun onClick(v: View) {
            AnalyticsHolder.getTracker()
                ?.logAnalyticsEvent(LanviTecEvent.InterstitialClose(promoGame.id).serialize())
            finish()
        }
    }

    private fun bindContent() {
        val icon = PromoGameIcons.getIconResId(promoGame)
        // A zero resource id means no icon for this game, and the activity finishes without
        // binding anything.
        if (icon != 0) {
            when (binding) {
                is LanviTecSecondBinding -> {
                    (binding as LanviTecSecondBinding).run {
                        logoImage.setImageResource(icon)
                        iconImage.setOnClickListener(closeListener.value)
                        actionButton.setOnClickListener(installListener.value)
                        // The title text depends only on the inline-install flag.
                        titleText.setText(getString(if (isInlineInstall) R.string.a else R.string.interstitial_title_store))
                    }
                }

                is LanviTecFirstBinding -> {
                    (binding as LanviTecFirstBinding).run {
                        logoImage.setImageResource(icon)
                        iconImage.setOnClickListener(closeListener.value)
                        actionButton.setOnClickListener(installListener.value)
                        titleText.setText(getString(if (isInlineInstall) R.string.a else R.string.interstitial_title_store))
                    }
                }

            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // From API 33 the typed getSerializableExtra overload is used, and below that the untyped
        // one. In both branches the cast throws if the extra is missing.
        promoGame = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_PROMO_GAME, PromoGame::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_PROMO_GAME)
        } as PromoGame
        PromoInterstitialState.instance.isShown = true
        isFullscreenImage = intent.getBooleanExtra(EXTRA_IS_FULLSCREEN, false)
        isInlineInstall = intent.getBooleanExtra(EXTRA_IS_INLINE, false)
        // The fullscreen flag selects the second layout; otherwise the first is used.
        binding = if (isFullscreenImage) {
            LanviTecSecondBinding.inflate(layoutInflater)
        } else {
            LanviTecFirstBinding.inflate(layoutInflater)
        }
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AnalyticsHolder.getTracker()?.logAnalyticsEvent(
                    LanviTecEvent.InterstitialClose(promoGame.id).serialize()
                )
                // Disabling this callback before re-dispatching lets the next handler, or the
                // default back behavior, run instead of re-entering this one.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
        // Runs after setContentView and after promoGame is set, both of which the bindings and
        // lazy listeners need.
        bindContent()
        applyEdgeToEdge(
            ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content),
            // true when the device is not in night mode
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO,
            false
        )
        ActivityCompat.requireViewById<View>(this, android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.a))
    }

    override fun onDestroy() {
        super.onDestroy()
        PromoInterstitialState.instance.isShown = false
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHolder.getTracker()?.logAnalyticsEvent(LanviTecScreen.InterstitialScreen.serialize())
    }

    companion object {
        private const val EXTRA_PROMO_GAME = "promo_game"
        private const val EXTRA_IS_FULLSCREEN = "is_fullscreen_image"
        private const val EXTRA_IS_INLINE = "is_inline_install"

        /**
         * The show event is logged before startActivity, so it is counted even when the activity
         * then finishes at once for lack of an icon.
         */
        fun start(
            context: Context,
            promoGame: PromoGame,
            fullscreenImage: Boolean = false,
            inlineInstall: Boolean = false
        ) {
            AnalyticsHolder.getTracker()
                ?.logAnalyticsEvent(LanviTecAction.InterstitialShow.serialize())
            Intent(context, InterstitialActivity::class.java).apply {
                putExtra(EXTRA_PROMO_GAME, promoGame)
                putExtra(EXTRA_IS_FULLSCREEN, fullscreenImage)
                putExtra(EXTRA_IS_INLINE, inlineInstall)
            }.also { context.startActivity(it) }
        }
    }
}
