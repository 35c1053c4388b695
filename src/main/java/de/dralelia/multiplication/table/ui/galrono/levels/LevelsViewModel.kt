/*
 * Backs the level list screen for one game. It combines the level manager's progress and question
 * flows into items marked passed, current or disabled, and exposes them and a progress label as
 * LiveData. Clicking any level that is not disabled navigates to that level.
 */
package de.dralelia.multiplication.table.ui.galrono.levels

import android.app.Application
import analytics.AnalyticsScreen
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.galrono.levels.model.LevelState
import app.ui.Event2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import levelhandlers.LevelsHandler
import app.levels.LevelListItem
import levelitems.Level
import app.viewmodel.SimpleNavigationViewModel

class LevelsViewModel(
    application: Application,
    private val jsGame: JsGame,
) : SimpleNavigationViewModel(application), LevelsHandler {

    private val levelsManager = GalroNoLevelsManager.getInstance(application, jsGame)

    val title = MutableLiveData(application.getString(R.string.levels_toolbar_title))

    /**
     * Shows the stored progress over the total level count; for example, progress 3 with 10 levels
     * reads "3/10". It updates on each progress emission.
     */
    val pageLabel: LiveData<String> = levelsManager.getProgressFlow().asLiveData().map { currentLevel ->
        "$currentLevel/${levelsManager.getLevelCount()}"
    }

    /**
     * levelPageListData is a getter with no backing field, so declaring it further down works. The
     * flow is collected only while this LiveData has active observers.
     */
    val levels: LiveData<List<LevelListItem>> = levelPageListData.asLiveData()

    private val currentLevel: LiveData<Int> = levels.switchMap {
        levelsManager.getProgressFlow().asLiveData()
    }.map { it }

    init {
        resultState.value = Event2(Unit)
    }

    override val monitoring: AnalyticsScreen.GalroNoLevelsScreen get() = AnalyticsScreen.GalroNoLevelsScreen(jsGame)

    fun navigateBack2() = navigateBack()

    override fun onLevelClicked(item: Level) {
        // Passed and current levels open, and disabled ones are ignored. The level is fetched by
        // its index, not by its display index.
        if (item.state != LevelState.DISABLED) {
            val gameLevel = levelsManager.getLevel(item.index)
            navigateTo(LevelNavigation.toLevelDirections(gameLevel, jsGame))
        }
    }

    private val levelPageListData: Flow<List<LevelListItem>>
        get() = getLevels().map { levels ->
            levels.map { LevelListItem.LevelItem(it, jsGame) }
        }

    private fun getLevels(): Flow<List<Level>> {
        // combine waits until both flows have emitted once, then rebuilds the whole list on each
        // new value from either. For example, with progress 2, levels 0 and 1 are passed, 2 is
        // current and later levels are disabled.
        return combine(levelsManager.getProgressFlow(), levelsManager.getQuestionsFlow(refresh = false)) { progress, levels ->
            levels.map {
                // Levels before the current progress are passed, the current one is playable, later ones are locked
                val state = when {
                    it.levelIndex < progress -> LevelState.PASSED
                    it.levelIndex == progress -> LevelState.CURRENT
                    else -> LevelState.DISABLED
                }
                Level(state, displayIndex = it.displayIndex, index = it.levelIndex)
            }
        }
    }

    class ViewModelFactory(
        private val application: Application,
        private val jsGame: JsGame,
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a LevelsViewModel whatever modelClass is requested; the cast is unchecked.
            return LevelsViewModel(application, jsGame) as T
        }
    }
}
