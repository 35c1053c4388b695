/*
 * Defines the closed set of action analytics events, each subclass binding one Action and, for a
 * few, string parameters. Many subclasses first adjust the Action with apply, calling setScreen,
 * setPrefix or setPostfix on it and passing that same object to the base constructor. serialize
 * turns any subclass into an ACTION-typed AnalyticsEvent named by the Action's toString result.
 */
package analytics

import app.analytics.AnalyticsEventSource
import de.dralelia.multiplication.table.analytics.monitoring.Action
import de.dralelia.multiplication.table.analytics.monitoring.Screen
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import com.aldatra.analytics.AnalyticsEvent

/**
 * Params and tags default to empty, and no subclass here passes tags, so tags always serialize as
 * an empty set.
 */
sealed class ActionEvent(
    private val action: Action,
    private val params: Map<String, String> = emptyMap(),
    private val tags: Set<String> = emptySet(),
) : AnalyticsEventSource {

    /**
     * Empty named companion, so extension functions can be declared on ActionEvent.Companion.
     */
    companion object Companion

    /**
     * Builds a new AnalyticsEvent on each call, and the name comes from action.toString()
     * evaluated at that moment, not when the event was constructed.
     */
    override fun serialize(): AnalyticsEvent = AnalyticsEvent(
        AnalyticsEvent.Type.ACTION,
        action.toString(),
        params,
        tags,
    )

    // 2048
    object Claim2048 : ActionEvent(Action.CLAIM_2048)

    object Claim2048X2 : ActionEvent(Action.CLAIM_X2_2048.apply { setScreen(Screen.GAME_PLAY_2048) })

    object Claim2048X2NoVideo : ActionEvent(Action.CLAIM_X2_NO_VIDEO_2048)

    /**
     * gameName is set as a prefix on the Action before the base constructor receives it, the same
     * pattern Started2048 and SessionCompleted use.
     */
    class GameOver2048(gameName: String) :
        ActionEvent(Action.GAME_OVER_2048.apply { setPrefix(gameName) })

    class Started2048(gameName: String) :
        ActionEvent(Action.STARTED_2048.apply { setPrefix(gameName) })

    /**
     * Sets the screen and then the gameName prefix on Action.TUTORIAL_COMPLETE, and
     * Tutorial2048Start does the same with TUTORIAL_START.
     */
    class Tutorial2048Complete(gameName: String) :
        ActionEvent(Action.TUTORIAL_COMPLETE.apply {
            setScreen(Screen.GAME_PLAY_2048)
            setPrefix(gameName)
        })

    class Tutorial2048Start(gameName: String) :
        ActionEvent(Action.TUTORIAL_START.apply {
            setScreen(Screen.GAME_PLAY_2048)
            setPrefix(gameName)
        })


    // Brain Over

    object GalroNoSubscriptionSuccess :
        ActionEvent(Action.SUCCESS.apply { setScreen(Screen.BRAIN_OVER_SUBSCRIPTION) })

    // Math Arena

    object MathOnboardingFinished : ActionEvent(Action.MATH_ONBOARDING_FINISHED)

    object MathOnboardingStarted : ActionEvent(Action.MATH_ONBOARDING_STARTED)

    /**
     * isFifthLevel is a constructor default derived from the level, e.g. displayIndex 10 gives 10
     * % 5 == 0, true, and 7 gives false. Callers may override it, and it is not sent in params.
     */
    class LevelPassedByFive(
        level: GameLevel,
        val isFifthLevel: Boolean = level.displayIndex % 5 == 0,
        jsGame: JsGame
    ) : ActionEvent(
        when (jsGame) {
            // The when has no else branch, so a new JsGame value will not compile until it gets
            // its own Action here.
            JsGame.BRAIN_OVER -> Action.LEVEL_PASSED_BY_FIVE
            // The postfix is an underscore plus the level number, e.g. displayIndex 5 gives "_5",
            // applied to whichever Action the when chose.
            JsGame.MATCHES -> Action.MATCHES_LEVEL_PASSED_BY_FIVE
        }.apply { setPostfix("_${level.displayIndex}") }
    )

    // Merge Blocks
    object ClaimMergeBlocks : ActionEvent(Action.CLAIM_MERGE_BLOCKS)

    /**
     * Among the Merge Blocks events, only the x2 claim and the tutorial events set a screen on
     * their Action; the plain claim, game over and start events pass it untouched.
     */
    object ClaimMergeBlocksX2 :
        ActionEvent(Action.CLAIM_X2_MERGE_BLOCKS.apply { setScreen(Screen.GAME_PLAY_MERGE_BLOCKS) })

    object ClaimMergeBlocksX2NoVideo : ActionEvent(Action.CLAIM_X2_NO_VIDEO_MERGE_BLOCKS)

    object GameOverMergeBlocks : ActionEvent(Action.GAME_OVER_MERGE_BLOCKS)

    object StartedMergeBlocks : ActionEvent(Action.STARTED_MERGE_BLOCKS)

    object TutorialMergeBlocksComplete : ActionEvent(
        Action.TUTORIAL_MERGE_BLOCKS_COMPLETE.apply { setScreen(Screen.GAME_PLAY_MERGE_BLOCKS) }
    )

    object TutorialMergeBlocksStart : ActionEvent(
        Action.TUTORIAL_MERGE_BLOCKS_START.apply { setScreen(Screen.GAME_PLAY_MERGE_BLOCKS) }
    )

    // Premium Subscription

    object PremiumSubscriptionSuccess :
        ActionEvent(Action.SUCCESS.apply { setScreen(Screen.PREMIUM_SUBSCRIPTION_SCREEN) })

    // Statistics Subscription

    object StatisticsSubscriptionSuccess :
        ActionEvent(Action.SUCCESS.apply { setScreen(Screen.STATISTICS_SUBSCRIPTION) })

    // Splash

    class SplashConfigTimeout(
        isConnected: Boolean,
        isFirstOpen: Boolean,
        locale: String
    ) : ActionEvent(
        Action.SPLASH_CONFIG_TIMEOUT,
        mapOf(
            "connection_state" to isConnected.toString(),
            "is_first_open" to isFirstOpen.toString(),
            "locale" to locale
        )
    )

    /**
     * Booleans are sent as "true" or "false" via toString and locale is passed as given, the same
     * three keys SplashConfigTimeout sends.
     */
    class SplashConsentTimeout(
        isConnected: Boolean,
        isFirstOpen: Boolean,
        locale: String
    ) : ActionEvent(
        Action.SPLASH_CONSENT_TIMEOUT,
        mapOf(
            "connection_state" to isConnected.toString(),
            "is_first_open" to isFirstOpen.toString(),
            "locale" to locale
        )
    )

    object RemoteConfigFirstLoadStarted :
        ActionEvent(Action.REMOTE_CONFIG_FIRST_LOAD_STARTED)

    object RemoteConfigFirstLoadFailed :
        ActionEvent(Action.REMOTE_CONFIG_FIRST_LOAD_FAILED)

    object RemoteConfigFirstLoadSuccess :
        ActionEvent(Action.REMOTE_CONFIG_FIRST_LOAD_SUCCESS)

    object SplashEnd : ActionEvent(Action.END.apply { setScreen(Screen.SPLASH) })

    object SplashStart : ActionEvent(Action.START.apply { setScreen(Screen.SPLASH) })

    // Training

    object TrainingComplete : ActionEvent(Action.TRAINING_COMPLETE)

    // Gameplay
    object GameplayBackPressed : ActionEvent(Action.GAMEPLAY_BACK_PRESSED)

    class SessionCompleted(gameName: String) :
        ActionEvent(Action.SESSION_COMPLETED.apply { setPrefix(gameName) })

    object SessionFirst : ActionEvent(Action.SESSION_FIRST)

    object Reactivation : ActionEvent(Action.REACTIVATION)

    // Internet Settings
    object NoInternetSettings : ActionEvent(Action.NO_INTERNET_SETTINGS)

    /**
     * Sends only connection_state, as "true" or "false", without the first-open and locale keys of
     * the splash timeouts.
     */
    class ReturnFromInternetSettings(isConnected: Boolean) : ActionEvent(
        Action.RETURN_FROM_INTERNET_SETTINGS,
        mapOf("connection_state" to isConnected.toString())
    )


    // Social Media
    object FacebookOpened : ActionEvent(Action.FACEBOOK_OPENED)

    object InstagramOpened : ActionEvent(Action.INSTAGRAM_OPENED)

    // Miscellaneous
    object GoogleUpdateCancelled : ActionEvent(Action.GOOGLE_UPDATE_CANCELLED)

    object GoogleUpdateShowDialog : ActionEvent(Action.GOOGLE_UPDATE_SHOW_DIALOG)

    object GoogleUpdateInstallStarted : ActionEvent(Action.GOOGLE_UPDATE_INSTALL_STARTED)

    object HomeScreenAction : ActionEvent(Action.HOME_SCREEN_ACTION)

    object LanguageChanged : ActionEvent(Action.LANGUAGE_CHANGED)
}
