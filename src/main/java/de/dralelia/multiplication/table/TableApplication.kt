/*
 * Sets up locale, analytics, billing and lifecycle observers at process start. onCreate builds the
 * AppContainer, whose billing source and repository run on GlobalScope. PremiumListener then reads
 * that repository through the Application extensions and writes premiumState. Ad logging, session
 * tracking and billing hook into the process lifecycle.
 */
package de.dralelia.multiplication.table

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.Configuration
import app.ads.ImpressionLogObserver
import app.analytics3.AnalyticsHolder
import app.analytics3.AnalyticsInitializer
import app.billing.products.PremiumProducts
import app.common.AppPrefs
import app.language.LanguagePreferences
import app.startup.AppInitializer
import com.aldatra.analytics.session.UserSessionListener
import com.aldatra.billing.BillingDataSource
import com.aldatra.billing.BillingV7Repository
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.unity3d.mediation.impression.LevelPlayImpressionData
import dagger.hilt.android.HiltAndroidApp
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import locale.LocaleContextFactory

@HiltAndroidApp
class TableApplication : Hilt_TableApplication(), Configuration.Provider {

    /**
     * Starts as false until PremiumListener writes the resolved premium flag through
     * getPremiumState.
     */
    val premiumState = MutableLiveData(false)

    /**
     * Assigned in onCreate, and getBillingRepository reads it, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContainer: AppContainer

    /**
     * A new Configuration is built on each read, so it relies on hiltWorkerFactory having been
     * injected already.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(hiltWorkerFactory)
            .setMinimumLoggingLevel(android.util.Log.DEBUG)
            .build()

    @Inject
    lateinit var hiltWorkerFactory: HiltWorkerFactory

    /**
     * From API 33 the base context is used unchanged. On older versions it is wrapped with the
     * saved language, and a null base throws at base!!.
     */
    override fun attachBaseContext(base: Context?) {
        if (Build.VERSION.SDK_INT >= 33) {
            super.attachBaseContext(base)
        } else {
            val context = LanguagePreferences.getLanguage(base!!).let { lang ->
                LocaleContextFactory().wrapContext(base, lang)
            }
            super.attachBaseContext(context)
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)
        // This must come before startPurchasesListener, because PremiumListener reaches the
        // billing repository through appContainer. AppPrefs.init likewise comes before that
        // listener, which reads and writes AppPrefs.
        appContainer = AppContainer()
        AppPrefs.init(this)
        app.booster.storage.BoosterPreferences.init(this)
        AnalyticsInitializer.setupSdks(context = this, isDebug = true)
        trackAdImpressions()
        startPurchasesListener()
        observeAppLifecycle()
        startUserSessionTracking()
    }


    private fun trackAdImpressions() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ImpressionLogObserver { impressionData ->
                logAdImpression(impressionData)
            }
        )
    }

    /**
     * A missing network, format or instance name becomes an empty string and missing revenue
     * becomes 0.0, because each param needs a non-null value. Currency is always USD.
     */
    private fun logAdImpression(data: LevelPlayImpressionData) {
        Firebase.analytics.logEvent("ad_impression") {
            param("ad_platform", "ironSource")
            param("ad_source",    data.adNetwork       ?: "")
            param("ad_format",    data.adFormat        ?: "")
            param("ad_unit_name", data.instanceName    ?: "")
            param("currency",     "USD")
            param("value",        data.revenue         ?: 0.0)
        }
    }

    private fun observeAppLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    private fun startPurchasesListener() {
        val lifecycle = ProcessLifecycleOwner.get()
        lifecycle.lifecycleScope.launch {
            // Runs the listener while the process is at least STARTED and cancels it below that.
            // Each return to the foreground starts a new collection, which applies the premium
            // state again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                PremiumListener.startPremiumStateListening(this@TableApplication)
            }
        }
    }

    private fun startUserSessionTracking() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            UserSessionListener(AnalyticsHolder.instance.analytic, AppPrefs)
        )
    }

    inner class AppContainer {
        /**
         * GlobalScope is never cancelled, so billing work started on it lasts as long as the
         * process.
         */
        private val applicationScope = GlobalScope

        private val billingKey =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY"

        private val billingDataSource = BillingDataSource.getInstance(
            this@TableApplication,
            billingKey,
            applicationScope,
            PremiumProducts.allProducts.toTypedArray(),
            PremiumProducts.onboardingProducts.toTypedArray(),
            PremiumProducts.consumableProducts.toTypedArray(),
            ::reportBillingError
        )

        /**
         * Initializers and init blocks run in textual order, so billingDataSource already exists
         * when it is registered as a process lifecycle observer here.
         */
        init {
            ProcessLifecycleOwner.get().lifecycle.addObserver(billingDataSource)
        }

        val billingRepository = BillingV7Repository(
            billingDataSource,
            applicationScope,
        )

        /**
         * Wraps the error in an IOException so Crashlytics records it as a non-fatal. For example,
         * tag "query", code 6 and message "x" give "query: responseCode = 6, message = x".
         */
        private fun reportBillingError(tag: String, responseCode: Int, message: String) {
            FirebaseCrashlytics.getInstance().recordException(
                IOException("$tag: responseCode = $responseCode, message = $message")
            )
        }
    }
}
