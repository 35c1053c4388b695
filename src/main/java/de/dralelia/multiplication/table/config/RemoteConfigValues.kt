/*
 * Exposes the app's remotely configured settings as properties and a few functions on one
 * singleton object, all read through the remote config manager held by FeatureFlagManager. Nothing
 * is cached here: every getter asks the manager again on each access, so callers always see the
 * values the manager holds at that moment. Numbers and flags are returned as read, with Long
 * values narrowed to Int where the property is an Int. Lists and objects arrive as JSON strings
 * and are decoded with a fresh Gson instance and the TypeToken subclasses declared at the bottom.
 * Decoding failures are sent to Crashlytics and turned into a fallback (an empty list, null, or
 * every HomeGameType) instead of being thrown to the caller.
 */
package de.dralelia.multiplication.table.config

import com.aldatra.core.view.booster.BoosterConfig
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.onboarding.config.MathOnboardingConfig
import com.aldatra.remoteconfig.FeatureFlagManager
import com.aldatra.utils.games.PromoGame
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lanvitec.LanviTecGames
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.dorvevio.models.LanviTecGameType
import de.dralelia.multiplication.table.ui.home.model.domain.HomeGameType
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import games.GameType2
import app.promo.games.PromoGameIcons
import java.io.IOException

object RemoteConfigValues {

    /**
     * Fetched once, when the object is first used, and shared by every getter below; all remote
     * reads go through its remoteConfigManager.
     */
    private val featureFlagManager: FeatureFlagManager =
        FeatureFlagManager.getInstance()

    /**
     * Names are matched against HomeGameType ids first and then against
     * OtherGameType.supportedForHome names. Unknown names are skipped, and the list keeps the
     * configured order.
     */
    val homeGamesList: List<GameType2>
        get() {
            val key = "home_games_list"
            val json =
                featureFlagManager.remoteConfigManager
                    .getString(key)
            // An anonymous TypeToken subclass keeps the generic argument ArrayList<String> at
            // runtime, which Gson needs because type erasure removes it from a plain class
            // literal.
            val listType = HomeGamesListType().type
            // Assigned exactly once, by either the try or the catch, and may be replaced again by
            // the empty-list check below.
            var allPossibleGames: List<GameType2>
            try {
                // Malformed JSON makes Gson throw, and a null result fails here or in mapNotNull;
                // in both cases control moves to the catch.
                val gameNames: List<String> = Gson().fromJson(json, listType)
                // Each name is resolved on its own and the first match wins, so the result is
                // never longer than the input and a name listed twice appears twice. For example,
                // ["x", "y"] where only "x" is a HomeGameType id gives a one-element list.
                allPossibleGames = gameNames.mapNotNull { gameName ->
                    HomeGameType.entries.firstOrNull { it.id == gameName }
                        ?: OtherGameType.supportedForHome.firstOrNull { it.name == gameName }
                }
            } catch (throwable: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // The default is the whole HomeGameType enum in declaration order; it holds no
                // OtherGameType entries, even ones that are supported for home.
                allPossibleGames = HomeGameType.entries
            }

            // This check is separate from the catch. An empty JSON array, or one whose names all
            // fail to match, parses without error but yields nothing, so it gets the same default
            // plus a synthetic IOException that makes the problem visible in Crashlytics.
            if (allPossibleGames.isEmpty()) {
                FirebaseCrashlytics.getInstance()
                    .recordException(IOException("Home screen config error: no known games"))
                allPossibleGames = HomeGameType.entries
            }
            return allPossibleGames
        }

    /**
     * The when is an expression with no else branch, so every JsGame constant needs a key here;
     * the same mapping pattern appears in getOnWhichLevelShowSubscription and
     * getFirstInterstitialAfterLevel.
     */
    fun getLevelsConfigRemote(jsGame: JsGame): String {
        val key = when(jsGame){
            JsGame.BRAIN_OVER -> "bo_levels_config_remote"
            JsGame.MATCHES -> "matches_levels_config_remote"
        }

        // The levels config is returned as a raw string; parsing it is left to the caller.
        return featureFlagManager.remoteConfigManager.getString(key)
    }

    val mathOnboardingConfig: MathOnboardingConfig?
        get() {
            val key = "math_onboarding_config"
            val json =
                featureFlagManager.remoteConfigManager
                    .getString(key)
            // The TypeToken names a nullable type, but Kotlin nullability does not exist in Java
            // generics, so Gson sees the same type either way.
            val configType = MathOnboardingConfigType().type
            try {
                // A null parse result makes the field accesses below throw, and the catch then
                // also returns null.
                val parsed = Gson().fromJson<MathOnboardingConfig>(
                    json,
                    configType
                )
                // The parsed object is rebuilt field by field so that stage names Gson could not
                // match (read as null) are dropped from stages.
                // Any new MathOnboardingConfig field must also be added here, or it is lost.
                return MathOnboardingConfig(
                    parsed.stages.filterNotNull(),
                    parsed.isSubscriptionEnabled,
                    parsed.isAfterSubscriptionEnabled,
                    parsed.isBottomSheetOnboardingSubsEnabled,
                    parsed.isBottomSheetOnboardingSubsDiscountEnabled,
                    parsed.isOnbAreasToImproveVertical,
                    parsed.isOtherGenderEnabled,
                    parsed.closeButtonDelaySubscriptionPage,
                    parsed.closeButtonDelayAfterSubscriptionPage
                )
            } catch (throwable: Exception) {
                // Callers get null both when the config is missing and when it is malformed, so
                // they must handle the absent case.
                FirebaseCrashlytics.getInstance().recordException(throwable)
                return null
            }
        }

    /**
     * Each Int getter here narrows the stored Long with toInt(), which keeps only the low 32 bits,
     * so values outside the Int range wrap instead of failing.
     */
    val appNativeReviewFlowRestrictionInDays: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("app_native_review_flow_restriction_in_days").toInt()
        }
    val weldaTiaDefaultHintsCount: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("other_games_default_hints_count").toInt()
        }
    val weldaTiaHintsAllowedAttemptsPerGame: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("other_games_hints_allowed_attempts_per_game").toInt()
        }
    val hintsCountOnStart: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("hints_count_on_start").toInt()
        }
    val onWhichStartShowSubscription: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("on_which_start_show_subscription").toInt()
        }
    /**
     * This is the only counter in the object that stays a Long, so comparisons against it use Long
     * arithmetic.
     */
    val showDisableAdsButtonOnSession: Long
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("show_disable_ads_button_on_session")
        }
    val hintAnimationDelaySeconds: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("hint_animation_delay_seconds").toInt()
        }

    /**
     * The per-game keys follow the same exhaustive when as getLevelsConfigRemote, so adding a
     * JsGame constant requires a new branch here.
     */
    fun getOnWhichLevelShowSubscription(jsGame: JsGame): Int
    {
        val key = when(jsGame){
            JsGame.BRAIN_OVER -> "on_which_level_show_subscription_bo"
            JsGame.MATCHES -> "on_which_level_show_subscription_matches"
        }
        return featureFlagManager.remoteConfigManager
            .getLong(key).toInt()
    }
    /**
     * Plain flags like this one return the manager's Boolean unchanged; this object applies no
     * default of its own.
     */
    val isUserFromEurope: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_user_from_europe")
        }
    val isStatisticsRedesignStartTestPhase2: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_statistics_redesign_start_test_phase_2")
        }
    val isStatisticsFree: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_statistics_free")
        }
    /**
     * Chooses between two keys for the two JsGame constants; the number read is narrowed to Int
     * like the other counters.
     */
    fun getFirstInterstitialAfterLevel(jsGame: JsGame) : Int{
        val key = when(jsGame){
            JsGame.BRAIN_OVER -> "showFirstInterstitialAfterLevelBo"
            JsGame.MATCHES -> "showFirstInterstitialAfterLevelMatches"
        }
        return featureFlagManager.remoteConfigManager
            .getLong(key).toInt()
    }
    /**
     * Returned exactly as stored; no format check is applied before callers use it.
     */
    val feedbackEmailAddress: String
        get() {
            return featureFlagManager.remoteConfigManager
                .getString("feedback_email_address")
        }
    val isRemoteQuestionsEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_remote_questions_enabled")
        }
    val diamondsOnStart: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("diamonds_on_start").toInt()
        }
    val diamondsForRewardedVideo: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("diamonds_for_rewarded_video").toInt()
        }
    val diamondsForRewardedVideoAttemptsPerGame: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("diamonds_for_rewarded_video_attempts_per_game").toInt()
        }
    val diamondsForBoosterClean: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("diamonds_for_booster_clean").toInt()
        }
    val isWeldaTiaLivesEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_other_games_lives_enabled")
        }
    val isWeldaTiaGameOverScreenButtonsReverse: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_other_games_game_over_screen_buttons_reverse")
        }
    val diamondsForBoosterBack: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("diamonds_for_booster_back").toInt()
        }
    val isOnboardingV2Enabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_onboarding_v2_enabled")
        }
    /**
     * A name survives only if it is a PromoGame constant and is also in LanviTecGames.all().
     * Other names are dropped one by one.
     */
    val lanviTecList: List<LanviTecGameType>
        get() {
            val key = "cross_promo_list"
            val json =
                featureFlagManager.remoteConfigManager
                    .getString(key)
            val listType = LanviTecListType().type
            try {
                // Same decoding path as homeGamesList: bad JSON or a null result ends in the
                // catch.
                val gameNames: List<String> = Gson().fromJson(json, listType)
                return gameNames.mapNotNull { gameName ->
                    PromoGame.values().firstOrNull { it.name == gameName }
                        ?.let { foundPromoGame ->
                            LanviTecGames.all().firstOrNull { it == foundPromoGame }
                        }
                }.map {
                    // valueOf throws when a kept PromoGame name has no LanviTecGameType constant
                    // with the same name. That exception empties the whole list through the catch,
                    // even though names that fail the earlier filters are only dropped one at a
                    // time.
                    LanviTecGameType.valueOf(it.name)
                }
            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // Unlike homeGamesList, a failure here gives an empty list and no default games.
                return emptyList()
            }
        }
    val isMoreExercisesAlwaysAvailable: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_more_exercises_always_available")
        }
    val coursesConfig: List<CourseConfig>
        get() {
            val json = featureFlagManager.remoteConfigManager
                .getString("courses_config")
            val listType = CoursesConfigType().type
            try {
                // The !! turns a null parse result into an exception, so callers receive either a
                // real list or the empty fallback and never null.
                return Gson().fromJson<List<CourseConfig>>(json, listType)!!
            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                return emptyList()
            }
        }
    val boostersConfig: List<BoosterConfig>
        get() {
            try {
                // The Gson result is returned directly; the catch clause names
                // java.lang.Exception, which is the same type the other getters catch as
                // Exception.
                return Gson().fromJson(
                    featureFlagManager.remoteConfigManager
                        .getString("boosters_config"), BoostersConfigType().type
                )
            } catch (throwable: java.lang.Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                return emptyList()
            }
        }
    val isMergeBlocksBackButtonDisabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_merge_blocks_back_button_disabled")
        }
    val baseDiamondsRewardForTileDoneMergeBlocks: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("base_diamonds_reward_for_tile_done_merge_blocks").toInt()
        }
    val isHomeScreenTilesGrid: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_home_screen_tiles_grid")
        }
    val appUpdateFlowPeriodicityInDays: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("app_update_flow_periodicity_in_days").toInt()
        }
    val isHintForAppSharingEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_hint_for_app_sharing_enabled")
        }
    val adsGlobalInterstitialPacingSeconds: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("ads_global_interstitial_pacing_seconds").toInt()
        }
    val isGameplayExitIntentAlertEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_gameplay_exit_intent_alert_enabled")
        }
    val adsGlobalInterstitialAfterRewardedSeconds: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("ads_global_interstitial_after_rewarded_seconds").toInt()
        }
    val isGameplayButtonsActiveWhenNoRewardedVideo: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_gameplay_buttons_active_when_no_rewarded_video")
        }
    val actualSubscriptionSku: String
        get() {
            return featureFlagManager.remoteConfigManager
                .getString("actual_subscription_sku")
        }
    val isFeedbackSettingsEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_feedback_settings_enabled")
        }
    val isFeedbackHintDialogEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_feedback_hint_dialog_enabled")
        }
    /**
     * True when either source is on, for example false for settings and true for the hint dialog
     * gives true; each access reads both keys.
     */
    val isFeedbackEnabled: Boolean
        get() = isFeedbackSettingsEnabled || isFeedbackHintDialogEnabled
    val isZoomEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_zoom_enabled")
        }
    val isZoomButtonsEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_zoom_buttons_enabled")
        }
    val isFdTitleOff: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_fd_title_off")
        }
    val isCoursesOnHomePageEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_courses_on_home_page_enabled")
        }
    val isBigNumbersInMultiplicationTablePremium: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_big_numbers_in_multiplication_table_premium")
        }
    val isArenaMiniBattlesMode: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_arena_mini_battles_mode")
        }
    /**
     * Declared as a function, but it reads a flag in the same way the Boolean properties do.
     */
    fun isPremiumEnabled(): Boolean {
        return featureFlagManager.remoteConfigManager
            .getBoolean("is_premium_enabled")
    }
    val appReviewFlowPeriodicityInDays: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("app_review_flow_periodicity_in_days").toInt()
        }
    val remoteServerBaseUrl: String?
        get() {
            var url = featureFlagManager.remoteConfigManager
                .getString("remote_server_base_url")
            // Only an empty string triggers the built-in default; any other stored value,
            // including whitespace, is returned unchanged.
            if (url.isEmpty()) {
                url = "https://cdn.example"
            }
            return url
        }
    val remoteLevelsToPreload: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("remote_levels_to_preload").toInt()
        }
    val isPromoInterstitialEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_promo_interstitial_enabled")
        }
    val isLocalNotificationsEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_local_notifications_enabled")
        }
    val isAppUpdateFlowEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_app_update_flow_enabled")
        }
    val isAppSharingEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_app_sharing_enabled")
        }
    val isAddRewardedDiamondsButtonOnGameplay2048Enabled: Boolean
        get() {
            // Both conditions must hold. For example, the flag set to true with
            // diamondsForRewardedVideo at 0 gives false, so the button is never offered without a
            // positive reward.
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_add_rewarded_diamonds_button_on_gameplay_2048_enabled") && diamondsForRewardedVideo > 0
        }
    val is2048PromoEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_2048_promo_enabled")
        }
    val is2048GameOverScreenEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_2048_game_over_screen_enabled")
        }
    val is2048BackButtonDisabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_2048_back_button_disabled")
        }
    val is2048TutorialEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_2048_tutorial_enabled")
        }
    val isFullscreenAdIronSourceEnabled: Boolean
        get() {
            return featureFlagManager.remoteConfigManager
                .getBoolean("is_fullscreen_ad_iron_source_enabled")
        }

    val tileDoneDialogState: TileDoneDialogState
        get() {
            val state = featureFlagManager.remoteConfigManager
                .getLong("tile_done_dialog_state_merge_blocks_2048")
            // The stored number is narrowed to Int and converted into a state object by
            // TileDoneDialogState.fromState; the gameplay, skip and socials states below follow
            // the same pattern.
            return TileDoneDialogState.fromState(state.toInt())
        }

    val gamePlaySkipButtonState: SkipButtonState
        get() {
            return SkipButtonState.fromState(
                featureFlagManager.remoteConfigManager
                    .getLong("game_play_skip_button_state").toInt()
            )
        }

    val settingsSocialsMode: SettingsSocialsMode
        get() {
            return SettingsSocialsMode.fromState(
                featureFlagManager.remoteConfigManager
                    .getLong("settings_socials_mode").toInt()
            )
        }

    /**
     * A daily count that is narrowed from Long like the other counters.
     */
    val subsDailyHintsCount: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("subs_daily_hints_count").toInt()
        }

    val gameplay2048RedesignState: Gameplay2048RedesignState
        get() {
            val state = featureFlagManager.remoteConfigManager.getLong("gameplay_2048_redesign_state")
            return Gameplay2048RedesignState.fromState(state.toInt())
        }
    val gameplayMergeBlocksRedesignState: GameplayMergeBlocksRedesignState
        get() {
            val state = featureFlagManager.remoteConfigManager
                .getLong("gameplay_merge_blocks_redesign_state")
            return GameplayMergeBlocksRedesignState.fromState(state.toInt())
        }

    val weldaTiaList: List<OtherGameType>
        get() = parseWeldaTiaList("other_games_list")
    val weldaTiaListPremium: List<OtherGameType>
        get() = parseWeldaTiaList("other_games_list_premium")
    /**
     * A name is kept only if it is a PromoGame constant and is also present in
     * PromoGameIcons.allGames. Any other name is dropped on its own, without affecting
     * the rest of the list.
     */
    val promoInterstitialGames: List<PromoGame>
        get() {
            val key = "promo_interstitial_games_list"
            val json =
                featureFlagManager.remoteConfigManager
                    .getString(key)
            val listType = PromoInterstitialGamesType().type
            try {
                val gameNames: List<String> = Gson().fromJson(json, listType)
                // The configured order is kept, and names that are not PromoGame constants or not
                // in PromoGameIcons.allGames are removed without affecting the rest of the list.
                return gameNames.mapNotNull { gameName ->
                    PromoGame.values().firstOrNull { it.name == gameName }
                        ?.let { foundPromoGame ->
                            PromoGameIcons.allGames.firstOrNull { it == foundPromoGame }
                        }
                }
            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // On any failure the promo interstitial has no games to choose from, rather than
                // falling back to a default set.
                return emptyList()
            }
        }
    val promoInterstitialCappingInMinutes: Int
        get() {
            return featureFlagManager.remoteConfigManager
                .getLong("promo_interstitial_capping_in_minutes").toInt()
        }
    val isPromoInterstitialFullscreenImage: Boolean
        get() = featureFlagManager.remoteConfigManager
            .getBoolean("is_promo_interstitial_fullscreen_image")

    /**
     * OtherGameType.valueOf throws on a name with no constant. One unknown name therefore empties
     * the whole list through the catch, unlike homeGamesList, which skips it. A known constant
     * that is not in supportedGames is dropped on its own.
     */
    private fun parseWeldaTiaList(key: String): List<OtherGameType> {
        val json = featureFlagManager.remoteConfigManager.getString(key)
        val listType = WeldaTiaListType().type
        try {
            val gameNames: List<String> = Gson().fromJson(json, listType)
            // valueOf is evaluated again for each element of supportedGames, but it always gives the
            // same result for a given name.
            return gameNames.mapNotNull { gameName ->
                OtherGameType.supportedGames.firstOrNull { it == OtherGameType.valueOf(gameName) }
            }
        } catch (throwable: Exception) {
            // A failure for one key only empties the list for that key; the other list property is
            // parsed separately.
            FirebaseCrashlytics.getInstance().recordException(throwable)
            return emptyList()
        }
    }

    /**
     * Gson reads the generic superclass of each subclass to learn the target type. Four of these
     * capture the same ArrayList<String>, and each parser uses its own class.
     */
    private class HomeGamesListType : TypeToken<ArrayList<String>>()
    private class WeldaTiaListType : TypeToken<ArrayList<String>>()
    private class PromoInterstitialGamesType : TypeToken<ArrayList<String>>()
    private class CoursesConfigType : TypeToken<ArrayList<CourseConfig>>()
    /**
     * The nullable argument matches the nullable property, and it has no effect on how Gson builds
     * the object.
     */
    private class MathOnboardingConfigType : TypeToken<MathOnboardingConfig?>()
    private class BoostersConfigType : TypeToken<ArrayList<BoosterConfig>>()
    private class LanviTecListType : TypeToken<ArrayList<String>>()
}
