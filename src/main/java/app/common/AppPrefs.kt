/*
 * Stores the app's settings, training options, stats, launch flags and game records in one private
 * SharedPreferences file. `init` must run before any other member, because every method reads the
 * `lateinit` `prefs` field. Typed getters and setters use fixed keys, while the generic
 * `save*`/`get*Pref` methods take caller-supplied tags in the same file, so a tag equal to a fixed
 * key reads or writes that same entry. Every write uses `apply()`, which updates the in-memory
 * values at once and writes to disk in the background. The object also serves as an
 * `AppTimeStore`, keeping a running total of time spent in the app.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import app.arena.battle.AppTimeStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object AppPrefs : AppTimeStore {
    /**
     * Reading this before `init` has assigned it throws `UninitializedPropertyAccessException`.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Calling this again just reassigns the field, because Android returns the same preferences
     * instance for the same file name within a process.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(
                "table_general",
                Context.MODE_PRIVATE
        )
    }

    fun setTrainingGameType(value: Int) {
        prefs.edit().putInt("training_game_type", value).apply()
    }

    fun getTrainingGameType(): Int {
        return prefs.getInt("training_game_type", 0)
    }

    fun setTrainingMinusSelected(value: Boolean) {
        prefs.edit().putBoolean("training_minus_selected", value).apply()
    }

    fun isTrainingMinusSelected(): Boolean {
        return prefs.getBoolean("training_minus_selected", false)
    }

    fun setTrainingDivisionSelected(value: Boolean) {
        prefs.edit().putBoolean("training_division_selected", value).apply()
    }

    fun isTrainingDivisionSelected(): Boolean {
        return prefs.getBoolean("training_division_selected", false)
    }

    fun setTrainingPlusSelected(value: Boolean) {
        prefs.edit().putBoolean("training_plus_selected", value).apply()
    }

    fun isTrainingPlusSelected(): Boolean {
        return prefs.getBoolean("training_plus_selected", false)
    }

    fun setTrainingMultiplicationSelected(value: Boolean) {
        prefs.edit().putBoolean("training_multiplication_selected", value).apply()
    }

    fun isTrainingMultiplicationSelected(): Boolean {
        return prefs.getBoolean("training_multiplication_selected", false)
    }

    fun setTrainingMinValue(value: Int) {
        prefs.edit().putInt("training_min_value", value).apply()
    }

    fun setTrainingMaxValue(value: Int) {
        prefs.edit().putInt("training_max_value", value).apply()
    }

    /**
     * If neither bound has been stored, the range defaults to 1..10; the two setters store their
     * values independently.
     */
    fun getTrainingMinValue(): Int {
        return prefs.getInt("training_min_value", 1)
    }

    fun getTrainingMaxValue(): Int {
        return prefs.getInt("training_max_value", 10)
    }

    fun setStatsCompletedTests(value: Int) {
        prefs.edit().putInt("STATS_COMPLETED_TESTS", value).apply()
    }

    fun getStatsCompletedTests(): Int {
        return prefs.getInt("STATS_COMPLETED_TESTS", 0)
    }

    fun setStatsRightAnswers(value: Int) {
        prefs.edit().putInt("STATS_RIGHT_ANSWERS", value).apply()
    }

    fun getStatsRightAnswers(): Int {
        return prefs.getInt("STATS_RIGHT_ANSWERS", 0)
    }

    fun setStatsWrongAnswers(value: Int) {
        prefs.edit().putInt("STATS_WRONG_ANSWERS", value).apply()
    }

    fun getStatsWrongAnswers(): Int {
        return prefs.getInt("STATS_WRONG_ANSWERS", 0)
    }

    /**
     * The record is stored under `gameType` itself, so each game type has one Long entry. Without
     * `forceSave`, only a strictly greater time replaces the stored value: with 5000 stored, 4000
     * or 5000 leaves it unchanged and 6000 replaces it. A missing record reads as 0, so the first
     * positive time is saved. A zero or negative time is stored only when forced.
     */
    fun saveGameRecord(time: Long, gameType: String, forceSave: Boolean) {
        if (forceSave) {
            prefs.edit().putLong(gameType, time).apply()
        } else {
            if (time > getGameRecord(gameType)) {
                prefs.edit().putLong(gameType, time).apply()
            }
        }
    }

    /**
     * Returns 0 when no record exists, which is the same value as an unset record in
     * `saveGameRecord`.
     */
    fun getGameRecord(gameType: String): Long {
        return prefs.getLong(gameType, 0)
    }

    fun setOnBoardingShowed(value: Boolean) {
        prefs.edit().putBoolean("on_boarding_showed", value).apply()
    }

    fun isOnBoardingShowed(): Boolean {
        return prefs.getBoolean("on_boarding_showed", false)
    }

    /**
     * The `return` here only passes through the `Unit` returned by `apply()`.
     */
    fun setHomeLaunchCount(value: Int) {
        return prefs.edit().putInt("count_home_launches", value).apply()
    }

    fun getHomeLaunchCount(): Int {
        return prefs.getInt("count_home_launches", 0)
    }

    fun setHomeCreateCount(value: Int) {
        return prefs.edit().putInt("count_home_creates", value).apply()
    }

    fun getHomeCreateCount(): Int {
        return prefs.getInt("count_home_creates", 0)
    }

    fun saveInt(tag: String, value: Int) {
        prefs.edit().putInt(tag, value).apply()
    }

    /**
     * Returns -1 when the tag is absent, so a stored -1 looks the same as a missing value; use
     * `containsKey` to tell them apart.
     */
    fun getIntPref(tag: String): Int {
        return prefs.getInt(tag, -1)
    }

    fun getIntPrefOrDefault(tag: String, defaultValue: Int): Int {
        return prefs.getInt(tag, defaultValue)
    }

    fun saveBoolean(tag: String, value: Boolean) {
        prefs.edit().putBoolean(tag, value).apply()
    }

    fun getBooleanPref(tag: String): Boolean {
        return prefs.getBoolean(tag, false)
    }

    fun getBooleanPrefOrDefault(tag: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(tag, defaultValue)
    }

    fun saveLong(tag: String, value: Long) {
        prefs.edit().putLong(tag, value).apply()
    }

    /**
     * Like `getIntPref`, this returns -1 for a missing tag. Reading a tag that was stored with a
     * different type throws `ClassCastException`.
     */
    fun getLongPref(tag: String): Long {
        return prefs.getLong(tag, -1)
    }

    fun setFirstSession(value: Boolean) {
        prefs.edit().putBoolean("is_first_session", value).apply()
    }

    /**
     * Defaults to true, so a fresh install counts as a first session until
     * `setFirstSession(false)` is called. The other two `isFirst*` flags below work the same way.
     */
    fun isFirstSession(): Boolean {
        return prefs.getBoolean("is_first_session", true)
    }

    fun setFirstSessionWithJsGames(value: Boolean) {
        prefs.edit().putBoolean("is_first_session_with_js_games", value).apply()
    }

    fun isFirstSessionWithJsGames(): Boolean {
        return prefs.getBoolean("is_first_session_with_js_games", true)
    }

    fun setFirstSplash(value: Boolean) {
        prefs.edit().putBoolean("is_first_splash", value).apply()
    }

    fun isFirstSplash(): Boolean {
        return prefs.getBoolean("is_first_splash", true)
    }

    fun setHasSubscription(value: Boolean) {
        prefs.edit().putBoolean("has_subscription", value).apply()
    }

    fun hasSubscription(): Boolean {
        return prefs.getBoolean("has_subscription", false)
    }

    fun setLastJsCoreSynsTimestamp(value: Long) {
        prefs.edit().putLong("last_js_core_syns_timestamp", value).apply()
    }

    fun getLastJsCoreSynsTimestamp(): Long {
        return prefs.getLong("last_js_core_syns_timestamp", 0)
    }

    /**
     * Returns 0 while the key is unset.
     */
    fun getLastLaunchDialogRate(): Int {
        return prefs.getInt("last_launch_dialog_rate", 0)
    }

    fun setUserRatedApp(value: Boolean) {
        prefs.edit().putBoolean("is_user_rated_app", value).apply()
    }

    fun isUserRatedApp(): Boolean {
        return prefs.getBoolean("is_user_rated_app", false)
    }

    fun containsKey(tag: String): Boolean {
        return prefs.contains(tag)
    }

    /**
     * SharedPreferences keeps registered listeners only weakly, so the caller must hold a strong
     * reference or the listener may stop receiving callbacks.
     */
    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    fun setInAppUpdateDisplayedTimestamp(value: Long) {
        prefs.edit().putLong("in_app_update_displayed_timestamp", value).apply()
    }

    fun getInAppUpdateDisplayedTimestamp(): Long {
        return prefs.getLong("in_app_update_displayed_timestamp", 0)
    }

    fun setRateDialogLastShownTime(value: Long) {
        prefs.edit().putLong("RATE_DIALOG_LAST_SHOWN_TIME", value).apply()
    }

    fun getRateDialogLastShownTime(): Long {
        return prefs.getLong("RATE_DIALOG_LAST_SHOWN_TIME", 0)
    }

    /**
     * Reads the current total, treating a missing value as 0, and writes back the sum: 120000
     * stored plus 30000 gives 150000. Because `apply()` updates memory right away, the next call
     * sees the new total. Nothing here actually suspends.
     */
    override suspend fun addSpentInAppTime(time: Long) {
        prefs.edit().putLong("spent_in_app_time", prefs.getLong("spent_in_app_time", 0) + time).apply()
    }

    /**
     * The flow emits a single value read at call time and does not emit again when later additions
     * change the total.
     */
    override suspend fun getSpentInAppTime(): Flow<Long> {
        return flowOf(prefs.getLong("spent_in_app_time", 0))
    }
}
