/*
 * Hosts the math onboarding flow. It rebuilds a config and optional promo games from the launching
 * intent, and creates a stage-tracking ViewModel with that config. The interface methods answer
 * the onboarding screens from that config, the preferences and the ViewModel. In onCreate it hands
 * analytics, the billing repository, the three product LiveData streams and the promo games to the
 * injected billing state. It then inflates the navigation graph with the config's first stage as
 * the start destination, or finishes at once if there is no stage. The billing state is cleared
 * when the activity is destroyed.
 */
package com.aldatra.math.onboarding

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import billing.BillingState
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.onboarding.config.MathOnboardingConfig
import com.aldatra.onboarding.config.MathOnboardingStage
import com.aldatra.onboarding.model.domain.OnboardingPromoGame
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.getBillingRepository
import de.dralelia.multiplication.table.ui.home.HomeActivity
import app.ui.IntentHelper
import javax.inject.Inject
import math.onboarding.navigation.MathOnboardingNavigator
import app.onboarding2.BaseMathOnboardingActivityInterface
import app.common.AppPrefs
import app.analytics3.AnalyticsHolder

class MathOnboardingHostActivity :
    Hilt_MathOnboardingHostActivity(R.layout.activity_math_onboarding_host),
    BaseMathOnboardingActivityInterface {
    @Inject
    lateinit var viewModelFactory: MathOnboardingHostActivityViewModel.AssistedFactory

    @Inject
    lateinit var mathOnboardingExternalManager: BillingState

    /**
     * Read lazily from the intent on first use. The ViewModel factory and every config-backed
     * answer below depend on it, so a launch without the config extra fails on first access.
     */
    private val config by lazy { readConfig() }
    /**
     * Built through the assisted factory so the ViewModel receives this activity's config. It is
     * retained across configuration changes, so a rotation does not reset the stage counter.
     */
    private val viewModel by viewModels<MathOnboardingHostActivityViewModel> { provideFactory() }
    /**
     * Null when the activity was started without promo games.
     */
    private val promoGames by lazy { mathOnboardingPromoGames() }

    override fun isBottomSheetSubsDiscountEnabled(): Boolean =
        config.isBottomSheetOnboardingSubsDiscountEnabled
    /**
     * True only when the config enables subscriptions and the billing state holds at least one
     * SKU; a null or empty SKU list gives false.
     */
    override fun isSubscriptionSkusAvailable(): Boolean =
        config.isSubscriptionEnabled && mathOnboardingExternalManager.skus.isNullOrEmpty().not()

    override fun hasFinishStage(): Boolean = config.stages.contains(MathOnboardingStage.FINISH)
    override fun isBottomSheetSubsEnabled(): Boolean =
        config.isBottomSheetOnboardingSubsEnabled

    override fun isAfterSubscriptionEnabled(): Boolean = config.isAfterSubscriptionEnabled

    override fun isOnbAreasToImproveVertical(): Boolean = config.isOnbAreasToImproveVertical

    override fun getCloseButtonDelaySubscriptionPage(): Long =
        config.closeButtonDelaySubscriptionPage

    override fun openPrivacyPolicy() {
        IntentHelper.openUrl(this, "https://app-vendor.example/privacy-policy/")
    }

    override fun getPickYourPlanDescription(): String = getString(
        R.string.pick_your_plan_description,
        RemoteConfigValues.subsDailyHintsCount.toString()
    )

    override fun onFinishOnboarding() {
        // Sends the finished monitoring event before the activity closes.
        viewModel.reset()
        HomeActivity.newShortcutIntent(this)
        finish()
    }

    override fun markOnboardingShown() {
        AppPrefs.setOnBoardingShowed(true)
    }

    override fun openTerms() {
        IntentHelper.openUrl(this, "https://app-vendor.example/terms/")
    }

    override fun isSubscribed(): Boolean = AppPrefs.hasSubscription()

    override fun markSubscribed() {
        AppPrefs.setHasSubscription(true)
    }

    /**
     * Each call moves the ViewModel's index one stage forward and yields null once the list is
     * exhausted.
     */
    override fun nextStage(): MathOnboardingStage? = viewModel.nextStage()

    override fun getCloseButtonDelayAfterSubscriptionPage(): Long =
        config.closeButtonDelayAfterSubscriptionPage

    override fun isOtherGenderEnabled(): Boolean = config.isOtherGenderEnabled

    override fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mathOnboardingExternalManager.setAll(
            AnalyticsHolder.getAnalytic(),
            application.getBillingRepository(),
            viewModel.mainSubscription,
            viewModel.lifetimeAccess,
            viewModel.afterMainSubscription,
            promoGames,
        )

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph =
            navInflater.inflate(R.xml.nav_graph_math_onboarding)
        // Null when the config lists no stages, in which case no graph is set and the activity
        // finishes.
        val firstStage = viewModel.getFirstStage()
        if (firstStage != null) {
            // The start destination must be set before setGraph, because setting the graph
            // navigates to its start destination right away. The intent extras become that first
            // screen's arguments.
            navGraph.setStartDestination(MathOnboardingNavigator.getScreenId(firstStage))
            navHostFragment.navController.setGraph(navGraph, intent.extras)
        } else finish()

        // Observed so the product details keep loading while the activity is alive
        viewModel.mainSubscription.observe(this) {
        }
        viewModel.afterMainSubscription.observe(this) {
        }
        viewModel.lifetimeAccess.observe(this) {
        }
    }

    override fun onDestroy() {
        // Called before super.onDestroy, pairing with the setAll call in onCreate.
        mathOnboardingExternalManager.clear()
        super.onDestroy()
    }

    /**
     * Passes the same lazily read config that the interface methods use, so the ViewModel's stages
     * match this activity's answers.
     */
    private fun provideFactory() =
        MathOnboardingHostActivityViewModel.provideFactory(viewModelFactory, config)

    /**
     * On API 33 and later the typed getParcelableExtra overload is used; older releases use the
     * deprecated untyped one. The final cast throws when the extra is missing, since null cannot
     * be cast to the non-null type.
     */
    private fun readConfig(): MathOnboardingConfig {
        val intent = intent
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_MATH_ONBOARDING_CONFIG, MathOnboardingConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<MathOnboardingConfig>(EXTRA_MATH_ONBOARDING_CONFIG)
        } as MathOnboardingConfig
    }

    /**
     * Uses the same API split as readConfig, but a missing extra yields null instead of an error.
     */
    private fun mathOnboardingPromoGames(): List<OnboardingPromoGame>? {
        val intent = intent
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(
                EXTRA_MATH_ONBOARDING_PROMO_GAMES,
                OnboardingPromoGame::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<OnboardingPromoGame>(
                EXTRA_MATH_ONBOARDING_PROMO_GAMES
            )
        }
    }

    companion object {
        private const val EXTRA_MATH_ONBOARDING_CONFIG = "mathOnboardingConfig"
        private const val EXTRA_MATH_ONBOARDING_PROMO_GAMES = "mathOnboardingPromoGames"

        /**
         * Stores the config and optional promo games under the keys that readConfig and
         * mathOnboardingPromoGames read back. The list is copied into an ArrayList to match the
         * list type the reader requests, and a null list stays null.
         */
        fun start(
            context: Context,
            config: MathOnboardingConfig,
            promotionGames: List<OnboardingPromoGame>? = null,
        ) {
            val intent = Intent(context, MathOnboardingHostActivity::class.java)
            val extras =
                bundleOf(
                    EXTRA_MATH_ONBOARDING_CONFIG to config,
                    EXTRA_MATH_ONBOARDING_PROMO_GAMES to promotionGames?.let(::ArrayList)
                )
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }
}
