/*
 * Hosts the arena screens. onCreate starts the injected external manager with the app analytics
 * and loads the arena navigation graph with the launching intent's extras, and onDestroy releases
 * that manager. Arena code calls back through BaseArenaActivityInterface to create game fragments,
 * show or hide ads, report errors and set titles. createGameFragment turns an arena game type and
 * complication into the gameplay fragment's Complication and GameType. Rewarded videos are
 * reported as disabled, which also turns off double experience.
 */
package com.aldatra.arena

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.analytics3.AnalyticsHolder
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.gameplay.BasePlayingFragment
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import arena.base.BaseArenaActivityInterface
import arena.base.BaseArenaViewModel
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import external.ArenaExternalManager
import rewarded.RewardedStatusCallback

@AndroidEntryPoint
class ArenaHostActivity : Hilt_ArenaHostActivity(R.layout.activity_arena_host),
    BaseArenaActivityInterface {

    @Inject
    lateinit var arenaExternalManager: ArenaExternalManager

    companion object Launcher{
        /**
         * Launches with no extras, so intent.extras is null and the graph starts without
         * arguments.
         */
        fun start(context: Context){
            val intent = Intent(context, ArenaHostActivity::class.java)
            context.startActivity(intent);
        }
    }

    override val mode: Int
        get() = 1

    override fun isAdsDisabled(): Boolean {
        return false
    }

    /**
     * Ad calls are dropped when adController is null.
     */
    override fun loadAd2(adUnit: String) {
        adController?.loadAd(adUnit)
    }

    override fun onAdClosed(adUnit: String) {

    }


    /**
     * Showing an ad also resumes ads, and hiding one pauses them, so visibility and ad activity
     * change together.
     */
    override fun showAd(adUnit: String) {
        adController?.let {
            it.showAd(adUnit)
            it.resumeAds()
        }
    }

    override fun hideAd(adUnit: String) {
        adController?.let {
            it.hideAd()
            it.pauseAds()
        }
    }

    override fun onAdReady() {

    }

    override fun onRewardedStatus(
        arenaRewardedStatusCallback: RewardedStatusCallback
    ) {

    }

    override fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }


    override fun isRewardEnabled(): Boolean {
        return false
    }


    override fun isPremiumEnabled(): Boolean {
        return RemoteConfigValues.isPremiumEnabled()
    }

    override fun createGameFragment(
        arenaGameType: ArenaGameType,
        arenaComplication: ArenaComplication
    ): Fragment {
        // Only the multiplication table gets a fully set arena complication, with difficulty and
        // minimum value 0 and the arena type; the other games keep the Complication defaults and
        // take just the level.
        val complication = when (arenaGameType) {
            ArenaGameType.MULTIPLICATION_TABLE -> {
                Complication().also {
                    it.difficulty = 0
                    it.minValue = 0
                    it.level = arenaComplication.level()
                    it.type = Complication.ComplicationType.MULTIPLICATION_TABLE_ARENA
                }
            }

            else -> {
                Complication()
                    .also { it.level = arenaComplication.level() }
            }
        }
        // This when has no else, so a new arena game type will not compile until it is mapped
        // here; for example, TRUE_FALSE maps to GameType.TRUE_FALSE with a default complication at
        // the arena level.
        val gameType = when (arenaGameType) {
            ArenaGameType.MULTIPLICATION_TABLE -> GameType.MULTIPLICATION_TABLE
            ArenaGameType.INPUT_MATH -> GameType.INPUT_MATH
            ArenaGameType.TRUE_FALSE -> GameType.TRUE_FALSE
        }
        return BasePlayingFragment.create(true, gameType, complication)
    }

    /**
     * Dialog title for showError; it stays empty until setAlertTitle is called.
     */
    private var alertTitle = ""

    /**
     * The view model of the screen that waits for rewarded-video results.
     */
    private var attachedViewModel: BaseArenaViewModel? = null

    override fun setAlertTitle(title: String) {
        alertTitle = title
    }

    override fun setTitle(title: String) {
        super.setTitle(title)
    }

    override fun setSubtitle(subtitle: String) {
        supportActionBar?.subtitle = subtitle
    }

    override fun isDetailModeEnabled(): Boolean {
        return RemoteConfigValues.isArenaMiniBattlesMode
    }

    override fun isAccountEnabled(): Boolean {
        return true
    }

    /**
     * Double experience follows isRewardEnabled, so it is off while rewards are off.
     */
    override fun canShowDoubleExperience(): Boolean {
        return isRewardEnabled()
    }

    /**
     * Uses toString when the throwable has no localized message, so the dialog always has some
     * text.
     */
    override fun showError(error: Throwable) {
        AlertDialog.Builder(this)
            .setTitle(alertTitle)
            .setMessage(error.localizedMessage ?: error.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The exception is recorded in Crashlytics before the dialog is built.
     */
    override fun handleError(error: Throwable) {
        logException(error)
        showError(error)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun attachViewModel(viewModel: BaseArenaViewModel) {
        attachedViewModel = viewModel
        // Screens with a rewarded video (avatar unlock, double experience) hear its status.
        (viewModel as? RewardedStatusCallback)?.let(::onRewardedStatus)
    }

    override fun detachViewModel() {
        attachedViewModel = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arenaExternalManager.initialize(AnalyticsHolder.analytics())
        // The layout must hold a NavHostFragment with the id navHostFragment, or this cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The intent extras become the start arguments of the graph's start destination.
        navHostFragment.navController.setGraph(R.xml.nav_graph_arena, intent.extras)
    }

    override fun onDestroy() {
        super.onDestroy()
        arenaExternalManager.release()
    }
}
