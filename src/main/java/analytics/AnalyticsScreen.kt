/*
 * Defines a closed set of screen-view analytics sources, where each subclass fixes one Screen
 * value and, for some screens, a map of string parameters. serialize turns the stored fields into
 * an AnalyticsEvent of type SCREEN. Screens without extra data are singleton objects. Screens that
 * carry data are classes built per view, and they turn ints, longs and booleans into strings
 * before storing them.
 */
package analytics

import com.aldatra.analytics.AnalyticsEvent
import de.dralelia.multiplication.table.analytics.monitoring.Screen
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import app.analytics.AnalyticsEventSource

/**
 * name is taken from screen.toString() at construction time. No subclass here passes name or
 * flags, so every event is named after its Screen and has no flags.
 */
sealed class AnalyticsScreen(
    private val screen: Screen,
    private val name: String = screen.toString(),
    private val params: Map<String, String> = emptyMap(),
    private val flags: Set<String> = setOf(),
) : AnalyticsEventSource {

    /**
     * A new event is built on each call from the fields fixed at construction, so calling it twice
     * gives equal events.
     */
    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEvent.Type.SCREEN, name, params, flags)
    }

    companion object

    object AddDiamondsScreen : AnalyticsScreen(Screen.ADD_DIAMONDS)
    /**
     * The when has no else branch, so adding a JsGame constant stops this from compiling until the
     * new game gets a completed screen.
     */
    class AllDorveVioScreen(gameType: JsGame) : AnalyticsScreen(
        screen = when (gameType) {
            JsGame.BRAIN_OVER -> Screen.ALL_LEVELS_COMPLETED
            JsGame.MATCHES -> Screen.MATCHES_ALL_LEVELS_COMPLETED
        }
    )
    object Booster2048Screen : AnalyticsScreen(Screen.BOOSTER_2048)
    /**
     * Each JsGame maps to its own levels screen, with the same exhaustive rule as
     * AllDorveVioScreen.
     */
    class GalroNoLevelsScreen(gameType: JsGame) : AnalyticsScreen(
        screen = when (gameType) {
            JsGame.BRAIN_OVER -> Screen.BRAIN_OVER_LEVELS
            JsGame.MATCHES -> Screen.MATCHES_LEVELS
        }
    )
    object GalroNoSubscriptionScreen : AnalyticsScreen(Screen.BRAIN_OVER_SUBSCRIPTION)
    object LanviTecScreen : AnalyticsScreen(Screen.CROSS_PROMO)
    object ExamPreviewScreen : AnalyticsScreen(Screen.EXAM_PREVIEW)
    /**
     * For example, biggestTile 2048 gives params {"biggestTile": "2048"}.
     */
    class GameOver2048Screen(biggestTile: Int) : AnalyticsScreen(
        screen = Screen.GAME_OVER_2048,
        params = buildMap {
            put("biggestTile", biggestTile.toString())
        }
    )
    object Game2048PauseScreen : AnalyticsScreen(Screen.GAME_PLAY_2048_PAUSE)
    /**
     * gameName is stored as given under "game", so the caller decides its format.
     */
    class Game2048Screen(gameName: String) : AnalyticsScreen(
        screen = Screen.GAME_PLAY_2048,
        params = buildMap {
            put("game", gameName)
        }
    )
    object MergeBlocksPauseScreen : AnalyticsScreen(Screen.GAME_PLAY_MERGE_BLOCKS_PAUSE)
    object GamePlayScreen : AnalyticsScreen(Screen.GAME_PLAY)
    object GameResultAnswersScreen : AnalyticsScreen(Screen.GAME_RESULT_ANSWERS)
    object GameResultScreen : AnalyticsScreen(Screen.GAME_RESULT)
    object GetLifeScreen : AnalyticsScreen(Screen.GET_LIFE)
    object HomeScreen : AnalyticsScreen(Screen.HOME)
    /**
     * Unlike the other classes, the params come from JsGameAnalytics, which sends the keys game,
     * level and levelTrackingName.
     */
    class JsGamePlayScreen(jsGame: JsGame, level: GameLevel) : AnalyticsScreen(
        screen = Screen.JS_GAMEPLAY,
        params = JsGameAnalytics.buildParams(jsGame, level)
    )

    /**
     * The parameter key is "game" even though the argument is named gameMultiply.
     */
    class LearnLevelDetailsScreen(
        gameMultiply: String,
    ) : AnalyticsScreen(
        screen = Screen.LEARN_LEVEL_DETAILS,
        params = buildMap {
            put("game", gameMultiply)
        }
    )
    object LearnLevelsScreen : AnalyticsScreen(Screen.LEARN_LEVELS)
    object MergeBlocksScreen : AnalyticsScreen(Screen.GAME_PLAY_MERGE_BLOCKS)
    /**
     * false gives "goal_scored" -> "false", so both outcomes are reported rather than only goals.
     */
    class MergeBlocksGoalScreen(isGoal: Boolean) : AnalyticsScreen(
        screen = Screen.MERGE_BLOCKS_GOAL,
        params = buildMap {
            put("goal_scored", isGoal.toString())
        }
    )
    object MoreTasksPromotionScreen : AnalyticsScreen(Screen.MORE_TASKS_PROMOTION)
    object NoInternetScreen : AnalyticsScreen(Screen.NO_INTERNET)
    object EmptyScreen : AnalyticsScreen(Screen.EMPTY)
    object OtherExercisesScreen : AnalyticsScreen(Screen.OTHER_EXERCISES)
    /**
     * score is a Long written as decimal text, for example 1500 becomes "1500".
     */
    class OtherGameOverScreen(gameName: String, score: Long) : AnalyticsScreen(
        screen = Screen.OTHER_GAME_OVER,
        params = buildMap {
            put("game", gameName)
            put("score", score.toString())
        }
    )
    class OtherGamePlayScreen(gameName: String) : AnalyticsScreen(
        screen = Screen.OTHER_GAME_PLAY,
        params = buildMap {
            put("game", gameName)
        }
    )
    object RateUsScreen : AnalyticsScreen(Screen.RATE_US)
    object Restart2048Screen : AnalyticsScreen(Screen.RESTART_2048)
    object SettingsScreen : AnalyticsScreen(Screen.SETTINGS)
    object SplashScreen2 : AnalyticsScreen(Screen.SPLASH)
    object StatisticsScreen : AnalyticsScreen(Screen.STATISTICS)
    object StatisticsSubscriptionScreen : AnalyticsScreen(Screen.STATISTICS_SUBSCRIPTION)
    object SubscriptionScreen : AnalyticsScreen(Screen.SUBSCRIPTION)
    /**
     * sizeName is stored as given under the key "schulte_game_size".
     */
    class TableOfGrowGamePlayScreen(sizeName: String) : AnalyticsScreen(
        screen = Screen.GAME_PLAY_TABLE_OF_GROW,
        params = buildMap { put("schulte_game_size", sizeName) }
    )
    object TableOfGrowLevelsScreen : AnalyticsScreen(Screen.TABLE_OF_GROW_LEVELS)
    object TrainingScreen : AnalyticsScreen(Screen.TRAINING)
    object TileAchieved2048Screen : AnalyticsScreen(Screen.TILE_ACHIEVED_2048)
    /**
     * Exhaustive over JsGame, like AllDorveVioScreen, so a new game must get its own win
     * screen.
     */
    class WinLevelScreen(gameType: JsGame) : AnalyticsScreen(
        screen = when (gameType) {
            JsGame.BRAIN_OVER -> Screen.WIN_BRAIN_OVER_LEVEL
            JsGame.MATCHES -> Screen.WIN_MATCHES_LEVEL
        }
    )
}
