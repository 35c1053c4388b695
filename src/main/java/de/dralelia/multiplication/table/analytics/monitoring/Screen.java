/*
 * Names the app's screens for analytics, each constant carrying a short id string. getId returns
 * the id as stored, while toString adds the prefix "scr_", so HOME yields "home" and "scr_home".
 * Ids do not always follow the constant names; GAME_OVER_2048, for example, has the id
 * "2048_game_over". Look the id up rather than deriving it from the name.
 */
package de.dralelia.multiplication.table.analytics.monitoring;

public enum Screen
{
    EMPTY(""),
    HOME("home"),
    GAME_PLAY_MERGE_BLOCKS("game_play_merge_blocks"),
    GAME_PLAY_MERGE_BLOCKS_PAUSE("game_play_merge_blocks_pause"),
    SPLASH("splash"),
    WIN_BRAIN_OVER_LEVEL("win_level"),
    WIN_MATCHES_LEVEL("ms_win_level"),
    GAME_PLAY("gameplay"),
    GAME_RESULT("game_result"),
    GAME_RESULT_ANSWERS("game_answers"),
    MERGE_BLOCKS_GOAL("merge_blocks_goal"),
    LEARN_LEVELS("learn_levels"),
    GAME_PLAY_2048_PAUSE("game_play_2048_pause"),
    STATISTICS_SUBSCRIPTION("statistics_subscription"),
    ON_BOARDING("on_boarding"),
    LEARN_LEVEL_DETAILS("learn_level_detail"),
    MORE_TASKS_PROMOTION("more_tasks_promotion"),
    RATE_US("rate_us"),
    CROSS_PROMO("cross_promo"),
    TRAINING("training"),
    EXAM_PREVIEW("exam_preview"),
    SETTINGS("settings"),
    OTHER_EXERCISES("other_exercises"),
    OTHER_GAME_PLAY("other_gameplay"),
    OTHER_GAME_OVER("other_game_over"),
    RESTART_2048("restart_2048"),
    GAME_PLAY_2048("game_play_2048"),
    TILE_ACHIEVED_2048("tile_achieved_2048"),
    GAME_OVER_2048("2048_game_over"),
    TABLE_OF_GROW_LEVELS("schulte_levels"),
    GAME_PLAY_TABLE_OF_GROW("game_play_schulte"),
    BOOSTER_2048("booster_2048"),
    GAMEPLAY_2048("gameplay_2048"),
    PREMIUM_SUBSCRIPTION_SCREEN("premium_subscription"),
    BRAIN_OVER_SUBSCRIPTION("brain_over_subscription"),
    SUBSCRIPTION("subscription"),
    STATISTICS("statistics"),
    JS_GAMEPLAY("js_gameplay"),
    BRAIN_OVER_LEVELS("bo_levels"),
    MATCHES_LEVELS("ms_levels"),
    ALL_LEVELS_COMPLETED("all_levels_completed"),
    GET_LIFE("get_life"),
    MATCHES_ALL_LEVELS_COMPLETED("ms_all_levels_completed"),
    HINT_LEVEL("hint_level"),
    ADD_DIAMONDS("add_diamonds"),
    NO_INTERNET("no_internet");

    private final String id;

    Screen(String id) {
        this.id = id;
    }

    public final String getId()
    {
        return this.id;
    }

    @Override
    public String toString()
    {
        // Anything that turns a Screen into a string, such as concatenation or String.valueOf,
        // gets this prefixed form, not the bare id.
        return "scr_" + this.id;
    }
}
