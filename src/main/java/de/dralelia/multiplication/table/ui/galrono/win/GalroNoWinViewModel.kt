/*
 * Drives the screen shown after a level is won, and decides where to go next. onGameFinished
 * checks whether the user is subscribed, the remote-config level interval and whether this is the
 * last level. It then goes to the next level, the finished-game screen, or the level-completed
 * screen. In that last case, showBetweenLevelsAds sets either an ad loading state or a plain
 * result state. The nested factory builds the reward title provider, levels manager and data
 * source for each create call.
 */
package de.dralelia.multiplication.table.ui.galrono.win

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import app.common.AppPrefs
import de.dralelia.multiplication.table.TableApplication
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import app.ui.Event2
import app.viewmodel.SimpleNavigationViewModel
import app.win.reward.RewardTitleProvider
import app.win.reward.WinRewardTitleProvider
import app.logging.Logger2
import com.aldatra.apps.multiplication.table.times.premium.R

class GalroNoWinViewModel(
    application: Application,
    private val gameLevel: GameLevel,
    gameRewardTitleProvider: RewardTitleProvider,
    private val levelsManager: GalroNoLevelsManager,
    private val dataSourceRepository: DataSourceRepository,
    private val jsGame: JsGame,
) : SimpleNavigationViewModel(application) {

    /**
     * The reward title is fixed when the view model is constructed.
     */
    val rewardTitle = MutableLiveData<String>(gameRewardTitleProvider.getRewardTitle())
    /**
     * Set once from the subscription status at construction. Nothing here updates it later.
     */
    val showAds = MutableLiveData<Boolean>(!AppPrefs.hasSubscription())

    /**
     * For example, with a threshold of 3, displayIndex 2 posts resultState and displayIndex 3
     * posts loadingState with the interstitial placement string.
     */
    private fun showBetweenLevelsAds() {
        val showLevels = RemoteConfigValues.getFirstInterstitialAfterLevel(jsGame)
        if (gameLevel.displayIndex >= showLevels) {
            Logger2.log("showFullscreenAds level = ${gameLevel.displayIndex}")
            loadingState.value =
                Event2(getApplication<TableApplication>().getString(R.string.iron_source_full_brain_over_between_levels))
        } else {
            resultState.value = Event2(Unit)
        }
    }

    override val monitoring get() = AnalyticsScreen.WinLevelScreen(jsGame)

    fun goToNextLevel() {
        // The next index is based on levelIndex, not displayIndex.
        val nextLevel = gameLevel.levelIndex + 1
        navigateTo(WinLevelDirections.nextLevel(jsGame, nextLevel))
    }

    fun onGameFinished() {
        val onWhichLevelShowSubscription = RemoteConfigValues.getOnWhichLevelShowSubscription(jsGame)
        // Without a subscription, every n-th level (from remote config) goes straight to the next level
        if (!AppPrefs.hasSubscription() && onWhichLevelShowSubscription > 0
            && gameLevel.displayIndex % onWhichLevelShowSubscription == 0
            && !levelsManager.isLastLevel(gameLevel)
        ) {
            goToNextLevel()
            return
        }
        // The last level goes to the finished-game screen and neither ads nor a result state are
        // set.
        if (levelsManager.isLastLevel(gameLevel)) {
            navigateTo(WinLevelDirections.gameFinished(jsGame))
        } else {
            navigateTo(WinLevelDirections.levelCompleted(levelsManager.getNextLevel(gameLevel), jsGame))
            // Runs after the navigation call, so the level-completed screen is requested before
            // the ad or result state is posted.
            showBetweenLevelsAds()
        }
    }

    class GalroNoWinViewModelFactory(
        private val application: Application,
        private val gameLevel: GameLevel,
        private val jsGame: JsGame,
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each create call builds a new title provider and data source. The levels manager
            // comes from GalroNoLevelsManager.getInstance.
            val gameRewardTitleProvider: RewardTitleProvider = WinRewardTitleProvider(application.resources)
            val gameLevelsManager = GalroNoLevelsManager.getInstance(
                application = application,
                jsGame = jsGame
            )
            val dataSourceRepository: DataSourceRepository = DataSourceRepository.create(
                application = application, jsGame = jsGame
            )
            // The cast is unchecked. It assumes the requested modelClass is GalroNoWinViewModel.
            return GalroNoWinViewModel(
                application = application,
                gameLevel = gameLevel,
                levelsManager = gameLevelsManager,
                dataSourceRepository = dataSourceRepository,
                gameRewardTitleProvider = gameRewardTitleProvider,
                jsGame = jsGame,
            ) as T
        }
    }

}
