/*
 * Base screen class that sets portrait orientation, edge-to-edge layout and a background color,
 * applies the stored app language, counts how often each screen class is launched, and starts ads
 * once the ad SDK reports it is ready. In onCreate, orientation and edge-to-edge are set before
 * super.onCreate, and the launch count is recorded after it. Below API 33 the locale is applied by
 * wrapping the base context. From API 33 it is applied through AppCompatDelegate in onPostCreate.
 * Ad and promo settings come from RemoteConfigValues, and adController exists only after
 * ironSourceInitManager's LiveData has emitted true.
 */
package de.dralelia.multiplication.table.base.activities

import ads.AdsActivityInterface
import app.ads.AdsLifecycleObserver
import app.analytics3.AnalyticsHolder
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.lanvitec.interstitial.InterstitialActivity
import com.aldatra.utils.games.PromoGame
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ads.IronSourceInitManager
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.getPremiumState
import de.dralelia.multiplication.table.ui.settings.language.models.AppLanguage
import app.interstitial.AdManager
import javax.inject.Inject
import app.language.LanguagePreferences
import locale.LocaleContextFactory
import app.logging.Logger
import promo.PromoInterstitialState
import app.ui.applyEdgeToEdge

abstract class BaseActivity(
    @LayoutRes layoutId: Int
) : Hilt_BaseActivity(layoutId), AdManager,
    AdsActivityInterface {

    /**
     * Subclasses override this to name their screen; when it is non-null, onResume logs it every
     * time the screen resumes.
     */
    protected open val screenEvent: AnalyticsEvent? = null
    /**
     * Passed to applyEdgeToEdge in onCreate, together with isShowNavigationBar.
     */
    open val isHideStatusBar = false
    open val isShowNavigationBar = true

    /**
     * A color resource id, resolved through ContextCompat in onCreate and painted on the content
     * view.
     */
    @ColorRes
    open val backgroundColor = R.color.black

    /**
     * Both isAdsReady and observeInitState read this field, so it has to be injected before
     * onCreate reaches observeInitState; otherwise reading the lateinit field throws.
     */
    @Inject
    lateinit var ironSourceInitManager: IronSourceInitManager

    /**
     * Stays null until the init LiveData emits true, and while it is null loadAd does nothing.
     */
    var adController: AdsLifecycleObserver? = null
        private set

    /** No interstitials unless a screen opts in with its own frequency. */
    override val interstitialFrequency: Int = 0

    /**
     * Set once in onCreate from pageLaunchCounts.
     */
    private var launchIndex = 0

    /** Counts from 0: the launches of this screen class before this one in the process. */
    override val pageLaunches: Int
        get() = launchIndex

    /** Empty: the ad shows in the default placement unless a screen names its own. */
    override val adPlacementName: String = ""

    /**
     * Ad-free only when the premium LiveData holds exactly true; a null value counts as not
     * premium.
     */
    override fun isAdFree(): Boolean = application.getPremiumState().value == true

    /**
     * Ready only when the LiveData value is exactly true; null or false means not ready.
     */
    override fun isAdsReady(): Boolean = ironSourceInitManager.initializedLiveData.value == true
    /**
     * Reacts only to the "language" key, and only below API 33, where recreate runs
     * attachBaseContext again with the new language.
     */
    val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        when (key) {
            "language" -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    recreate()
                }
            }
        }
    }

    /**
     * Below API 33, newBase!! throws if the context is null; from API 33 the context is passed
     * through unchanged, because onPostCreate applies the locale.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            super.attachBaseContext(newBase)
        } else {
            val language = LanguagePreferences.getLanguage(newBase!!)
            super.attachBaseContext(LocaleContextFactory().wrapContext(newBase, language))
        }
    }

    /**
     * Orientation and edge-to-edge are requested before super.onCreate so they are in place before
     * the layout is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setPortraitOrientation()
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        // The count is keyed by class name, so each subclass is counted separately. Example: on a
        // class's first launch the key is missing, so launchIndex is 0 and the map stores 1; on
        // the next launch launchIndex is 1 and the map stores 2.
        launchIndex = pageLaunchCounts.getOrDefault(javaClass.name, 0)
        pageLaunchCounts[javaClass.name] = launchIndex + 1
        applyEdgeToEdge(
            findViewById<ViewGroup>(android.R.id.content)!!,
            isHideStatusBar,
            isShowNavigationBar
        )

        // Uses the same content view that applyEdgeToEdge was given.
        findViewById<View>(android.R.id.content).setBackgroundColor(
            ContextCompat.getColor(this, backgroundColor)
        )

        // Called last, so the views are set up before any ad controller is created.
        observeInitState()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // For Android 13 and higher:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only fills in locales when none are set yet, so a locale already chosen through
            // AppCompatDelegate is not overwritten.
            if (AppCompatDelegate.getApplicationLocales().isEmpty) {
                val language = LanguagePreferences.getLanguage(this)
                // Brazilian Portuguese uses the tag from AppLanguage.BRAZILIAN instead of the
                // stored language string.
                val list = if (LocaleContextFactory.isPortugueseBrazil(language)) {
                    LocaleListCompat.forLanguageTags(AppLanguage.BRAZILIAN.languageIdApi33)
                } else {
                    LocaleListCompat.forLanguageTags(language)
                }
                AppCompatDelegate.setApplicationLocales(list)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        screenEvent?.let {
            logEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // simpleName!! is non-null here because BaseActivity is a named class.
        Logger.withTag(BaseActivity::class.simpleName!!).log("${javaClass.canonicalName} onStart()")
    }

    override fun onStop() {
        Logger.withTag(BaseActivity::class.simpleName!!).log("${javaClass.canonicalName} onStop()")
        super.onStop()
    }

    fun loadAd(adUnitId: String) {
        adController?.showAd(adUnitId)
    }

    /**
     * If AnalyticsHolder has no analytic instance, the event is dropped without error.
     */
    fun logEvent(event: AnalyticsEvent) {
        AnalyticsHolder.instance.analytic?.logAnalyticsEvent(event)
    }

    override fun getPromoInterstitialGames(): List<PromoGame> {
        return RemoteConfigValues.promoInterstitialGames
    }

    override fun getPromoInterstitialCappingInMinutes(): Int {
        return RemoteConfigValues.promoInterstitialCappingInMinutes
    }

    override fun isPromoInterstitialShowing(): Boolean {
        return PromoInterstitialState.instance.isShown
    }

    /**
     * The returned lambda opens the promo through showPromoInterstitial each time it is called.
     */
    override fun getPromoInterstitialHandler(): (PromoGame) -> Unit {
        return { promoGame -> showPromoInterstitial(promoGame) }
    }

    override fun isPromoInterstitialEnabled(): Boolean {
        return RemoteConfigValues.isPromoInterstitialEnabled
    }

    override fun getAdsGlobalInterstitialPacingSeconds(): Int {
        return RemoteConfigValues.adsGlobalInterstitialPacingSeconds
    }

    override fun getAdsGlobalInterstitialAfterRewardedSeconds(): Int {
        return RemoteConfigValues.adsGlobalInterstitialAfterRewardedSeconds
    }

    override fun getInterstitialAdUnitId(): String {
        return getString(com.aldatra.apps.multiplication.table.times.premium.R.string.ad_unit_id_interstitial)
    }

    private fun showPromoInterstitial(promoGame: PromoGame) {
        // The fullscreen-image flag is read from remote config each time the promo starts, not
        // cached.
        InterstitialActivity.start(
            this,
            promoGame,
            RemoteConfigValues.isPromoInterstitialFullscreenImage
        )
    }

    /**
     * Called before super.onCreate; subclasses may override it to allow another orientation.
     */
    protected open fun setPortraitOrientation() {
        //setting portrait orientation for all screens
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun observeInitState() {
        // The observer is tied to this activity's lifecycle. Each true value builds an ad
        // controller, and each false value asks for a new initialization with delay 30000.
        ironSourceInitManager.initializedLiveData.observe(this) { isInitialized ->
            if (isInitialized) {
                initAdManager()
            } else {
                // Retry the initialization after a delay
                ironSourceInitManager.initIronSource(delay = 30000)
            }
        }
    }

    /**
     * The observer is added to this activity's lifecycle, and it is stored so that loadAd can
     * reach it.
     */
    private fun initAdManager() {
        AdsLifecycleObserver(
            this, this, null, this,
            AnalyticsHolder.instance.analytic
        ).also {
            lifecycle.addObserver(it)
            adController = it
        }
    }

    companion object {
        /**
         * Held in the companion object, so one map is shared by all subclasses for the life of the
         * process.
         */
        private val pageLaunchCounts = HashMap<String, Int>()
    }
}
