/*
 * Runs the launch screen: it shows the system splash, requests ad-personalization consent through
 * ConsentManager, then routes to either the onboarding host or the home screen. Flows from
 * StartViewModel are collected in lifecycleScope and drive each step. When config and
 * personalization have both finished, the ad SDK is initialized. When config loading ends, the
 * next screen opens and this activity finishes. The ConsentInterface callbacks wrap consent and
 * its sub-steps in Firebase performance traces.
 */
package de.dralelia.multiplication.table.ui.start

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.math.onboarding.MathOnboardingHostActivity
import com.aldatra.privacy.adpersonalization.ConsentManager
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.unity3d.mediation.LevelPlay
import consent.ConsentInterface
import dagger.hilt.android.AndroidEntryPoint
import de.dralelia.multiplication.table.ads.IronSourceInitManager
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.home.HomeActivity
import app.extensions.isDarkTheme
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.common.AppPrefs

@AndroidEntryPoint
class StartActivity :
    Hilt_StartActivity(R.layout.activity_start),
    ConsentInterface {
    companion object

    @Inject
    lateinit var ironSourceInitManager: IronSourceInitManager

    private val viewModel: StartViewModel by viewModels()
    /**
     * Created lazily on first use. It is started by startConsentTrace and stopped in
     * onConsentFinished, so the start callback has to come first.
     */
    private val consentTrace: Trace by lazy { Firebase.performance.newTrace("consent_trace") }
    private val consentTraceRequestInfo: Trace by lazy {
        Firebase.performance.newTrace("consent_trace_request_info")
    }
    private val consentTraceLoadForm: Trace by lazy {
        Firebase.performance.newTrace("consent_trace_load_form")
    }
    private val consentManager by lazy { ConsentManager(this) }

    override fun startConsentTrace() {
        consentTrace.start()
    }

    override fun startRequestInfoTrace() {
        consentTraceRequestInfo.start()
    }

    override fun stopRequestInfoTrace() {
        consentTraceRequestInfo.stop()
    }

    override fun startLoadFormTrace() {
        consentTraceLoadForm.start()
    }

    override fun stopLoadFormTrace() {
        consentTraceLoadForm.stop()
    }

    override fun asAppCompatActivity(): AppCompatActivity = this

    fun sendDeviceInfo() {
        viewModel.sendDeviceInfo()
    }

    override fun onConsentFinished(canShowAds: Boolean) {
        consentTrace.stop()
        completeConsent(canShowAds)
    }

    /**
     * Only a positive answer is passed to LevelPlay; with false, no consent call is made. Either
     * way, the view model is told that personalization is done.
     */
    private fun completeConsent(canShowAds: Boolean) {
        if (canShowAds) {
            @Suppress("DEPRECATION")
            LevelPlay.setConsent(true)
        }
        viewModel.onPersonalizationFinished()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start and not a recreation, so the user properties are sent
        // once per launch and not again after, for example, a rotation.
        if (savedInstanceState == null) {
            viewModel.updateUserProperties(
                isFirstLaunch = AppPrefs.isFirstSession() && AppPrefs.isFirstSplash(),
                isNightMode = isDarkTheme,
            )
        }
        initCollectorsAndObservers()
        requestConsent()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onErrorShown()
    }

    private fun initCollectorsAndObservers() {
        lifecycleScope.launch {
            viewModel.personalizationLoadingState.collect {
                // Once personalization loading reports false while night mode is off, the consent
                // flow is skipped.
                if (!it && !viewModel.nightModeEnabled) {
                    consentManager.skipConsent()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.configAndPersonalizationFinished.collect {
                if (it) {
                    ironSourceInitManager.initIronSource()
                    viewModel.onSplashCompleted()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.configLoadingState.collect {
                // Routing waits for the config loading state to turn false. For example, a first
                // session with onboarding unseen and the V2 flag off still opens home. The finish
                // call then removes this screen from the back stack.
                if (!it) {
                    // New users who have not seen the onboarding may get the onboarding flow first
                    if (!AppPrefs.isOnBoardingShowed() && AppPrefs.isFirstSession()) {
                        if (RemoteConfigValues.isOnboardingV2Enabled) {
                            routeFromStart()
                        } else {
                            openHome()
                        }
                    } else {
                        openHome()
                    }
                    finish()
                }
            }
        }
        viewModel.startLiveData.observe(this) { event ->
            event?.consume()?.let { _ ->
                consentManager.onFlowAborted()
            }
        }
    }

    private fun openHome() =
        HomeActivity.newShortcutIntent(this, intent.getStringExtra("de.dralelia.multiplication.table.ShortcutExtras"))

    private fun routeFromStart() {
        // A null config, or a config without stages, falls back to home.
        val config = RemoteConfigValues.mathOnboardingConfig
        if (config == null) {
            openHome()
            return
        }
        if (config.hasStages()) {
            MathOnboardingHostActivity.start(
                context = this,
                config = config,
                promotionGames = viewModel.onboardingPromoGames,
            )
            return
        }
        openHome()
    }

    private fun requestConsent() {
        consentManager.requestConsent()
    }
}
