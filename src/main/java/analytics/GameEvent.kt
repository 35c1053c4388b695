/*
 * Defines a closed set of analytics events as subclasses and singletons of one sealed base, each
 * pairing an Event value with optional string parameters. Each subtype takes an Event, sets its
 * screen, and often a type of "btn", inside apply. It then hands that same value to the base
 * constructor. Some subtypes also pass a parameter map built from their constructor arguments or
 * from JsGameAnalytics.buildParams. When serialize is called, the base turns the stored Event,
 * parameters and tags into an AnalyticsEvent of type EVENT. Object declarations run their apply
 * block once, on first access, while classes run it on every construction.
 */
package analytics

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.core.view.booster.BoosterViewType
import de.dralelia.multiplication.table.analytics.monitoring.Event
import de.dralelia.multiplication.table.analytics.monitoring.Screen
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import de.dralelia.multiplication.table.ui.exampreview.ExamplePreviewViewModel

/**
 * Being sealed, all subtypes live in this file, so a when over GameEvent can be exhaustive without
 * an else. The tags default to an empty set and no subtype here passes any, so serialized tags are
 * always empty.
 */
sealed class GameEvent(
    private val event: Event,
    private val params: Map<String, String> = mapOf(),
    private val tags: Set<String> = emptySet()
) : AnalyticsEventSource {

    /**
     * The event name comes from event.toString() each time serialize runs, so it reflects the
     * Event's properties at that moment; params and tags are passed through as stored.
     */
    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            AnalyticsEvent.Type.EVENT,
            event.toString(),
            params,
            tags
        )
    }


    /**
     * A class with an empty constructor rather than an object, so every new Subscribe() re-runs
     * the apply block that sets screen and type on Event.SUBSCRIBE.
     */
    class Subscribe() : GameEvent(Event.SUBSCRIBE.apply {
        screen = Screen.BRAIN_OVER_SUBSCRIPTION
        type = "btn"
    })

    /**
     * Event.CLOSE is also used by ClosePausedGame, CloseMergeBlocksPause and CloseLife; only the
     * screen set in each apply block tells them apart.
     */
    object CloseSubscription : GameEvent(Event.CLOSE.apply {
        screen = Screen.BRAIN_OVER_SUBSCRIPTION
        type = "btn"
    })

    object ClosePausedGame : GameEvent(Event.CLOSE.apply {
        screen = Screen.GAME_PLAY_2048_PAUSE
        type = "btn"
    })

    object CloseMergeBlocksPause : GameEvent(Event.CLOSE.apply {
        screen = Screen.GAME_PLAY_MERGE_BLOCKS_PAUSE
        type = "btn"
    })

    object ContinuePause : GameEvent(Event.CONTINUE.apply {
        screen = Screen.GAME_PLAY_2048_PAUSE
        type = "btn"
    })

    object ContinueMergeBlocksPause : GameEvent(Event.CONTINUE.apply {
        screen = Screen.GAME_PLAY_MERGE_BLOCKS_PAUSE
        type = "btn"
    })

    object CoursesOpen : GameEvent(Event.COURSES_OPEN.apply {
        screen = Screen.HOME
        type = "btn"
    })

    object OpenDetailedStatistics : GameEvent(Event.OPEN_DETAILED_STATISTICS.apply {
        screen = Screen.EXAM_PREVIEW
        type = "btn"
    })

    class Get() : GameEvent(Event.GET.apply {
        screen = Screen.CROSS_PROMO
        type = "btn"
    })

    /**
     * The session count is sent as its decimal string, so RateLater(3) carries count_sessions =
     * "3".
     */
    class RateLater(count: Int) : GameEvent(
        Event.RATE_LATER.apply {
            screen = Screen.RATE_US
            type = "btn"
        }, mapOf(
            "count_sessions" to count.toString()
        )
    )

    /**
     * RateStars(5) produces the parameter count_stars = "5".
     */
    class RateStars(count: Int) : GameEvent(
        Event.RATE_STARS.apply {
            screen = Screen.RATE_US
            type = "btn"
        }, mapOf(
            "count_stars" to count.toString()
        )
    )


    /**
     * Uses the enum constant's declared name as the difficulty value, so renaming a TestDifficulty
     * entry changes what is reported.
     */
    class Test(difficulty: ExamplePreviewViewModel.TestDifficulty) : GameEvent(
        Event.TEST.apply {
            screen = Screen.EXAM_PREVIEW
            type = "btn"
        },
        mapOf("difficulty" to difficulty.name)
    )

    /**
     * Only the screen is set here; type is left as whatever Event.CLICK_FACEBOOK already holds,
     * unlike most events that set "btn".
     */
    object ClickFacebook : GameEvent(
        Event.CLICK_FACEBOOK.apply {
            screen = Screen.SETTINGS
        }
    )

    class OtherGameMenu(gameName: String) : GameEvent(
        Event.OTHER_GAME_MENU.apply {
            screen = Screen.OTHER_GAME_OVER
            type = "btn"
        },
        mapOf("game" to gameName)
    )

    class OtherGameRestart(gameName: String) : GameEvent(
        Event.OTHER_GAME_RESTART.apply {
            screen = Screen.OTHER_GAME_OVER
            type = "btn"
        },
        mapOf("game" to gameName)
    )

    class Skip(gameName: String) : GameEvent(
        Event.SKIP.apply {
            screen = Screen.GAME_PLAY
            type = "btn"
        },
        mapOf("game" to gameName)
    )

    /**
     * OkAnswers and Ok both use Event.OK and differ only in screen, GAME_RESULT_ANSWERS versus
     * GAME_RESULT.
     */
    object OkAnswers : GameEvent(
        Event.OK.apply {
            screen = Screen.GAME_RESULT_ANSWERS
            type = "btn"
        }
    )

    object Ok : GameEvent(
        Event.OK.apply {
            screen = Screen.GAME_RESULT
            type = "btn"
        }
    )

    object SeeAnswers : GameEvent(
        Event.SEE_ANSWERS.apply {
            screen = Screen.GAME_RESULT
            type = "btn"
        }
    )

    object CloseLife : GameEvent(
        Event.CLOSE.apply {
            screen = Screen.GET_LIFE
            type = "btn"
        }
    )

    object ClaimLife : GameEvent(
        Event.CLAIM.apply {
            screen = Screen.GET_LIFE
            type = "btn"
        }
    )

    object GoalGame2048 : GameEvent(
        Event.GOAL.apply {
            screen = Screen.GAME_PLAY_2048
            type = "btn"
        }
    )

    object GoalMergeBlocks : GameEvent(
        Event.GOAL.apply {
            screen = Screen.GAME_PLAY_MERGE_BLOCKS
            type = "btn"
        }
    )


    /**
     * The parameter map is built entirely by JsGameAnalytics.buildParams from the game and level;
     * ClickReload, ClickRestart and ClickSkipLevel build theirs the same way.
     */
    class ClickHint(jsGame: JsGame, level: GameLevel) : GameEvent(
        Event.CLICK_HINT.apply {
            screen = Screen.JS_GAMEPLAY
            type = "btn"
        },
        params = JsGameAnalytics.buildParams(jsGame, level)
    )

    /**
     * Sets screen only, so no type is assigned here; FeedbackSettings reuses Event.FEEDBACK with
     * screen SETTINGS and type "btn".
     */
    object Feedback : GameEvent(
        Event.FEEDBACK.apply {
            screen = Screen.HINT_LEVEL
        }
    )

    class DisableAds : GameEvent(
        Event.DISABLE_ADS.apply {
            screen = Screen.HOME
            type = "btn"
        }
    )

    object Learn : GameEvent(
        Event.LEARN.apply {
            screen = Screen.HOME
            type = "btn"
        }
    )

    /**
     * The Boolean becomes the string "true" or "false" under app_installed.
     */
    class MoreGames(appInstalled: Boolean) : GameEvent(
        Event.MORE_GAMES.apply {
            screen = Screen.HOME
            type = "btn"
        },
        mapOf("app_installed" to appInstalled.toString())
    )

    object HomePause : GameEvent(
        Event.HOME.apply {
            screen = Screen.GAME_PLAY_2048_PAUSE
            type = "btn"
        }
    )

    object HomeMergeBlocksPause : GameEvent(
        Event.HOME.apply {
            screen = Screen.GAME_PLAY_MERGE_BLOCKS_PAUSE
            type = "btn"
        }
    )

    object TestHome : GameEvent(Event.TEST.apply {
        screen = Screen.HOME
        type = "btn"
    })

    object Training : GameEvent(Event.TRAINING.apply {
        screen = Screen.HOME
        type = "btn"
    })

    object HowToPlay : GameEvent(Event.HOW_TO_PLAY.apply {
        screen = Screen.GAME_PLAY_2048_PAUSE
        type = "btn"
    })

    object ClickInstagram : GameEvent(Event.CLICK_INSTAGRAM.apply {
        screen = Screen.SETTINGS
    })

    object Level : GameEvent(Event.LEVEL.apply {
        screen = Screen.LEARN_LEVELS
        type = "btn"
    })

    /**
     * The game type string is passed through unchanged as cross_promo_game_type.
     */
    class LanviTecBanner(gameType: String) : GameEvent(Event.CROSS_PROMO_BANNER.apply {
        screen = Screen.LEARN_LEVELS
        type = "btn"
    }, mapOf("cross_promo_game_type" to gameType))

    object Division : GameEvent(Event.DIVISION.apply {
        screen = Screen.LEARN_LEVEL_DETAILS
        type = "btn"
    })

    object Multiply : GameEvent(Event.MULTIPLY.apply {
        screen = Screen.LEARN_LEVEL_DETAILS
        type = "btn"
    })

    /**
     * Passes no parameter map; the game name goes into the Event's postfix instead.
     * EmptyWeldaTiaHome does the same with screen HOME.
     */
    class EmptyWeldaTiaExercises(gameName: String) : GameEvent(Event.EMPTY_OTHER_GAMES.apply {
        screen = Screen.OTHER_EXERCISES
        type = "btn"
        postfix = gameName
    })

    class EmptyWeldaTiaHome(gameName: String) : GameEvent(Event.EMPTY_OTHER_GAMES.apply {
        screen = Screen.HOME
        type = "btn"
        postfix = gameName
    })

    /**
     * Shares Event.CLICK_HINT with ClickHint but uses screen GAME_PLAY and a single game parameter
     * instead of buildParams output.
     */
    class ClickGameHint(gameName: String) : GameEvent(Event.CLICK_HINT.apply {
        screen = Screen.GAME_PLAY
        type = "btn"
    }, mapOf("game" to gameName))

    /**
     * Sets only type "notification" and no screen, because this event is not tied to a button on a
     * screen.
     */
    object Reactivation : GameEvent(Event.REACTIVATION.apply {
        type = "notification"
    })

    class ClickReload(jsGame: JsGame, level: GameLevel) : GameEvent(Event.CLICK_RELOAD.apply {
        screen = Screen.JS_GAMEPLAY
        type = "btn"
    }, params = JsGameAnalytics.buildParams(jsGame, level))

    object RepeatWrong : GameEvent(Event.REPEAT_WRONG.apply {
        screen = Screen.GAME_RESULT_ANSWERS
        type = "btn"
    })

    class ClickRestart(jsGame: JsGame, level: GameLevel) : GameEvent(Event.CLICK_RESTART.apply {
        screen = Screen.JS_GAMEPLAY
        type = "btn"
    }, params = JsGameAnalytics.buildParams(jsGame, level))

    object RestartPause : GameEvent(Event.RESTART.apply {
        screen = Screen.GAME_PLAY_2048_PAUSE
        type = "btn"
    })

    object RestartMergeBlocksPause : GameEvent(Event.RESTART.apply {
        screen = Screen.GAME_PLAY_MERGE_BLOCKS_PAUSE
        type = "btn"
    })

    object SettingsHome : GameEvent(Event.SETTINGS.apply {
        screen = Screen.HOME
        type = "btn"
    })

    object FeedbackSettings : GameEvent(Event.FEEDBACK.apply {
        screen = Screen.SETTINGS
        type = "btn"
    })

    object AppSharing : GameEvent(Event.APP_SHARING.apply {
        screen = Screen.SETTINGS
        type = "btn"
    })

    object DisableAdsSettings : GameEvent(Event.DISABLE_ADS.apply {
        screen = Screen.SETTINGS
        type = "btn"
    })


    object MoreGamesSettings : GameEvent(Event.MORE_GAMES.apply {
        screen = Screen.SETTINGS
        type = "btn"
    })

    object SettingsPause : GameEvent(Event.SETTINGS.apply {
        screen = Screen.GAME_PLAY_2048_PAUSE
        type = "btn"
    })

    object SettingsMergeBlocksPause : GameEvent(Event.SETTINGS.apply {
        screen = Screen.GAME_PLAY_MERGE_BLOCKS_PAUSE
        type = "btn"
    })

    class ClickSkipLevel(jsGame: JsGame, level: GameLevel) : GameEvent(Event.CLICK_SKIP_LEVEL.apply {
        screen = Screen.JS_GAMEPLAY
        type = "btn"
    }, params = JsGameAnalytics.buildParams(jsGame, level))

    object Start : GameEvent(Event.START.apply {
        screen = Screen.TRAINING
        type = "btn"
    })

    object OpenSubscription : GameEvent(Event.OPEN_SUBSCRIPTION.apply {
        screen = Screen.STATISTICS
        type = "btn"
    })

    class SubscribeStatistics() : GameEvent(Event.SUBSCRIBE.apply {
        screen = Screen.STATISTICS_SUBSCRIPTION
        type = "btn"
    })

    class TableOfGrowSelectGame(gameName: String) : GameEvent(Event.TABLE_OF_GROW_SELECT_GAME.apply {
        screen = Screen.TABLE_OF_GROW_LEVELS
        type = "btn"
    }, mapOf("game" to gameName))

    /**
     * Passes the Event unchanged, with no screen, type or parameters set in this file;
     * TestShortcut does the same.
     */
    object Open2048FromShortcut : GameEvent(Event.OPEN_2048_FROM_SHORTCUT)

    object TestShortcut : GameEvent(Event.TEST_SHORTCUT)

    /**
     * The name goes into the Event's prefix rather than into params, so this event serializes with
     * an empty parameter map.
     */
    class EmptyStatistics(name: String) : GameEvent(Event.EMPTY_STATISTICS.apply {
        prefix = name
        screen = Screen.EXAM_PREVIEW
        type = "btn"
    })

    /**
     * mergeBlocks defaults to false, so BoosterUsed(type) reports screen GAMEPLAY_2048 and
     * BoosterUsed(type, true) reports GAME_PLAY_MERGE_BLOCKS.
     */
    class BoosterUsed(boosterType: BoosterViewType, mergeBlocks: Boolean = false) : GameEvent(
        Event.BOOSTER_USED.apply {
            screen =
                if (mergeBlocks) Screen.GAME_PLAY_MERGE_BLOCKS else Screen.GAMEPLAY_2048
            // The booster's enum name is lowercased and prefixed, so an entry named ABC gives the
            // prefix booster_abc.
            prefix = "booster_${boosterType.name.lowercase()}"
            type = "btn"
        },
    )

    object Buy : GameEvent(Event.BUY.apply {
        screen = Screen.BOOSTER_2048
        type = "btn"
    })

    object Claim : GameEvent(Event.CLAIM.apply {
        screen = Screen.BOOSTER_2048
        type = "btn"
    })

    object WatchVideo : GameEvent(Event.WATCH_VIDEO.apply {
        screen = Screen.ADD_DIAMONDS
        type = "btn"
    })

    class AddHints(jsGame: JsGame) : GameEvent(Event.ADD_HINTS.apply {
        // This when is used as a value without an else, so it compiles only while it covers every
        // JsGame case. Adding a JsGame entry requires a new branch here.
        screen = when (jsGame) {
            JsGame.BRAIN_OVER -> Screen.WIN_BRAIN_OVER_LEVEL
            JsGame.MATCHES -> Screen.WIN_MATCHES_LEVEL
        }
        type = "btn"
    })

    /**
     * The screen is GAME_PLAY_2048, the same one GoalGame2048 uses, not GAMEPLAY_2048 as chosen in
     * BoosterUsed.
     */
    object AdsGetDiamonds : GameEvent(Event.ADS_GET_DIAMONDS.apply {
        screen = Screen.GAME_PLAY_2048
        type = "btn"
    })

    object ArenaOpen : GameEvent(Event.ARENA_OPEN.apply {
        screen = Screen.HOME
        type = "btn"
    })


    /**
     * Declaring an empty companion makes GameEvent.Companion exist, so extension members can be
     * attached to it; none are defined in this file.
     */
    companion object
}
