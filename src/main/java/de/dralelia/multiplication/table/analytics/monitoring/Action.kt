/*
 * Lists analytics action names and builds each logged string from a fixed id plus an optional
 * screen, prefix and postfix. Each enum constant is a single shared instance, so the setters
 * change process-wide state. A prefix or postfix set for one log stays for every later toString
 * until it is overwritten. setScreen takes a non-null Screen, so once a screen is set it stays for
 * the life of the process. toString picks one of two formats depending on whether a screen is set.
 */
package de.dralelia.multiplication.table.analytics.monitoring

/*
* STRUCTURE: action_[screen]_[prefix][action_id] or, without a screen, action_[prefix][action_id][postfix]
* */
enum class Action(private val id: String) {
    REMOTE_CONFIG_FIRST_LOAD_STARTED("remote_config_first_load_started"),
    REMOTE_CONFIG_FIRST_LOAD_FAILED("remote_config_first_load_failed"),
    REMOTE_CONFIG_FIRST_LOAD_SUCCESS("remote_config_first_load_success"),

    /**
     * The leading underscore separates the id from a prefix. With prefix "x" and no screen,
     * TUTORIAL_START renders as action_x_tutorial_start; with an empty prefix it renders as
     * action__tutorial_start.
     */
    TUTORIAL_START("_tutorial_start"),
    TUTORIAL_COMPLETE("_tutorial_complete"),
    TUTORIAL_MERGE_BLOCKS_START("tutorial_start"),
    TUTORIAL_MERGE_BLOCKS_COMPLETE("tutorial_complete"),
    STARTED_2048("_2048_start"),
    LEVEL_PASSED_BY_FIVE("level_passed"),
    SPLASH_CONSENT_TIMEOUT("splash_consent_timeout_achieved"),
	MATCHES_LEVEL_PASSED_BY_FIVE("ms_level_passed"),
  	GAME_OVER_2048("_2048_gameover"),
    REACTIVATION("notification_reactivation"),
    GAME_OVER_MERGE_BLOCKS("merge_blocks_game_over"),
    STARTED_MERGE_BLOCKS("merge_blocks_started"),
    SESSION_FIRST("session_first"),
    TRAINING_COMPLETE("training_complete"),
    LANGUAGE_CHANGED("language_changed"),
    GAMEPLAY_BACK_PRESSED("gameplay_back_pressed"),
    SESSION_COMPLETED("_session_completed"),
    SPLASH_CONFIG_TIMEOUT("splash_config_timeout_achieved"),
    IRON_SOURCE_TIMEOUT("iron_source_timeout_achieved"),
    SUCCESS("success"),
    MATH_ONBOARDING_STARTED("onboarding_started"),
    MATH_ONBOARDING_FINISHED("onboarding_finished"),
    GOOGLE_UPDATE_INSTALL_STARTED("google_update_install_started"),
    GOOGLE_UPDATE_SHOW_DIALOG("google_update_show_dialog"),
    GOOGLE_UPDATE_CANCELLED("google_update_cancelled"),
    HOME_SCREEN_ACTION("home_screen_action"),
    FACEBOOK_OPENED("facebook_opened"),
    INSTAGRAM_OPENED("instagram_opened"),
    START("start"),
    END("end"),
    CLAIM_X2_MERGE_BLOCKS("tile_done_magic_claim_x2"),
    CLAIM_X2_2048("tile_done_2048_claim_x2"),
    CLAIM_X2_NO_VIDEO_MERGE_BLOCKS("tile_done_magic_claim_x2_no_video"),
    CLAIM_X2_NO_VIDEO_2048("tile_done_2048_x2_no_video"),
    CLAIM_MERGE_BLOCKS("tile_done_merge_blocks_claim"),
    CLAIM_2048("tile_done_2048_claim"),
    NO_INTERNET_SETTINGS("internet_settings_problem"),
    RETURN_FROM_INTERNET_SETTINGS("return_from_internet_settings");

    private var prefix: String = ""
    private var screen: Screen? = null
    private var postfix: String = ""

    fun setPrefix(prefix: String) {
        this.prefix = prefix
    }

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setPostfix(postfix: String) {
        this.postfix = postfix
    }

    /**
     * With a screen set, the postfix is ignored: screen id "home", prefix "" and id "start" give
     * action_home_start. Without a screen, prefix "a_", id "start" and postfix "_b" give
     * action_a_start_b, because the parts are joined with no separator.
     */
    override fun toString(): String {
        return if (screen != null) {
            "action_${screen!!.id}_${prefix}${id}"
        } else {
            "action_${prefix}${id}${postfix}"
        }
    }
}
