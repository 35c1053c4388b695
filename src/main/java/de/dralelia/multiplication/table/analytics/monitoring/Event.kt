/*
 * Lists analytics event names and joins type, screen id, prefix, id and postfix with underscores,
 * dropping any empty part. The setters change the single shared enum instance, so each value
 * persists across later uses until it is overwritten. Because the fields are internal, other code
 * in the module can read them directly.
 */
package de.dralelia.multiplication.table.analytics.monitoring

import android.text.TextUtils

/*
* STRUCTURE: type_[screen]_[prefix]_[id]_[postfix]
* */
enum class Event(private val id: String) {
    /**
     * An empty id is filtered out in toString, so these two render from type, screen, prefix and
     * postfix alone.
     */
    EMPTY_OTHER_GAMES(""),
    EMPTY_STATISTICS(""),
    GOAL("goal"),
    FEEDBACK("feedback"),
    LEARN("learn"),
    TRAINING("training"),
    WATCH_VIDEO("watch_video"),
    ADS_GET_DIAMONDS("ads_get_diamonds"),
    HOW_TO_PLAY("how_to_play"),
    LEVEL("level"),
    CONTINUE("continue"),
    START("start"),
    RESTART("restart"),
    MULTIPLY("multiply"),
    ADD_HINTS("add_hints"),
    DIVISION("division"),
    HOME("home"),
    RATE_STARS("stars"),
    SUBSCRIBE("subs"),
    RATE_LATER("later"),
    DISABLE_ADS("disable_ads"),
    SEE_ANSWERS("see_answers"),
    SKIP("skip"),
    REPEAT_WRONG("repeat_wrong"),
    REACTIVATION("click_reactivation"),
    OK("ok"),
    GET("get"),
    TEST("test"),
    SETTINGS("settings"),
    ARENA_OPEN("arena"),
    COURSES_OPEN("courses"),
    TOP_TABLE_ICON("top_table_icon"),
    CROSS_PROMO_BANNER("promo_banner"),
    /**
     * Several constants share an id ("restart" three times, "skip" twice), so their strings differ
     * only through type, screen, prefix or postfix.
     */
    OTHER_GAME_RESTART("restart"),
    OTHER_GAME_MENU("menu"),
    TABLE_OF_GROW_SELECT_GAME("table_of_grow_select_game"),
    BUY("buy"),
    BOOSTER_USED("used"),
    CLAIM("claim"),
    MORE_GAMES("more_games"),
    TEST_SHORTCUT("start_test_shortcut"),
    OPEN_2048_FROM_SHORTCUT("game_2048_shortcut"),
    OPEN_DETAILED_STATISTICS("open_stats_arrow"),
    OPEN_SUBSCRIPTION("open_subscription"),
    APP_SHARING("sharing"),
    CLICK_FACEBOOK("facebook"),
    CLICK_INSTAGRAM("instagram"),
    CLICK_HINT("hint"),
    CLICK_RESTART("restart"),
    CLICK_SKIP_LEVEL("skip"),
    CLOSE("close"),
    CLICK_RELOAD("reload");

    internal var screen: Screen? = null
    internal var type: String = ""
    internal var postfix: String = ""
    internal var prefix: String = ""

    fun setScreen(screen: Screen) {
        this.screen = screen
    }

    fun setType(type: String) {
        this.type = type
    }

    fun setPostfix(postfix: String) {
        this.postfix = postfix
    }

    fun setPrefix(prefix: String) {
        this.prefix = prefix
    }

    /**
     * Example: type "click", screen id "home", empty prefix, id "settings" and empty postfix give
     * click_home_settings. The empty parts are filtered out before joining, so no doubled
     * underscores appear; a null screen becomes "" through orEmpty and is dropped the same way.
     */
    override fun toString(): String {
        val result = listOf(type,
            screen?.id.orEmpty(),
            prefix,
            id,
            postfix).filter { !TextUtils.isEmpty(it) }
            .joinToString("_")
        return result
    }
}
