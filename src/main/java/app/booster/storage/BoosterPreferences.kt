/*
 * Keeps booster state for each BoosterViewType (Back or Clean) in a private SharedPreferences
 * file: an availability flag, a count and a progress value. The public methods switch on the type
 * and hand off to private readers and writers, each tied to one key. init must run before any
 * other call, because prefs is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Writes use apply, so a later read here sees the new value
 * at once while the disk write happens in the background.
 */
package app.booster.storage

import android.content.Context
import android.content.SharedPreferences
import com.aldatra.core.view.booster.BoosterViewType

internal object BoosterPreferences {

    private const val PREFERENCES_BOOSTER_NAME = "BOOSTER"
    private const val BOOSTER_AVAILABLE = "2048_booster_available"
    private const val BOOSTER_MOVES = "2048_booster_moves"
    private const val BOOSTER_PROGRESS = "2048_booster_progress"
    private const val BOOSTER_CLEAN_AVAILABLE = "2048_booster_clean_available"
    private const val BOOSTER_CLEAN_COUNT = "2048_booster_clean_count"
    private const val BOOSTER_CLEAN_PROGRESS = "2048_booster_clean_progress"

    /**
     * Assigned only by init; every read and write below goes through this one instance.
     */
    private lateinit var prefs: SharedPreferences

    internal fun isAvailable(boosterType: BoosterViewType): Boolean {
        return when (boosterType) {
            BoosterViewType.Back -> readAvailable()
            BoosterViewType.Clean -> readCleanAvailable()
        }
    }

    internal fun getCount(boosterType: BoosterViewType): Int {
        return when (boosterType) {
            BoosterViewType.Back -> readMoves()
            BoosterViewType.Clean -> readCleanCount()
        }
    }

    /**
     * The stored count, or defaultCount while none was ever stored for this booster.
     */
    internal fun getCountOrDefault(boosterType: BoosterViewType, defaultCount: Int): Int {
        // Unlike getCount, this uses an if and not a when, so any type other than Back reads the
        // Clean key. With nothing stored and defaultCount 3, this returns 3 where getCount returns
        // 0.
        return prefs.getInt(if (boosterType == BoosterViewType.Back) BOOSTER_MOVES else BOOSTER_CLEAN_COUNT, defaultCount)
    }

    /**
     * Nothing in this object writes the progress keys, so here progress reads 0 unless those keys
     * were stored elsewhere.
     */
    internal fun getProgress(boosterType: BoosterViewType): Int {
        return when (boosterType) {
            BoosterViewType.Back -> readProgress()
            BoosterViewType.Clean -> readCleanProgress()
        }
    }

    internal fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFERENCES_BOOSTER_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Same write as setCount, but it returns the argument rather than reading the value back, so
     * storeCount(Back, 5) gives 5 even before the disk write finishes.
     */
    internal fun storeCount(boosterType: BoosterViewType, count: Int): Int {
        return when (boosterType) {
            BoosterViewType.Back -> storeMoves(count)
            BoosterViewType.Clean -> storeCleanCount(count)
        }
    }

    internal fun setAvailable(available: Boolean, boosterType: BoosterViewType) {
        when (boosterType) {
            BoosterViewType.Back -> writeAvailable(available)
            BoosterViewType.Clean -> writeCleanAvailable(available)
        }
    }

    internal fun setCount(count: Int, boosterType: BoosterViewType) {
        when (boosterType) {
            BoosterViewType.Back -> writeMoves(count)
            BoosterViewType.Clean -> writeCleanCount(count)
        }
    }

    /**
     * A booster that was never stored counts as not available.
     */
    private fun readAvailable(): Boolean {
        return prefs.getBoolean(BOOSTER_AVAILABLE, false)
    }

    private fun readMoves(): Int {
        return prefs.getInt(BOOSTER_MOVES, 0)
    }

    private fun readProgress(): Int {
        return prefs.getInt(BOOSTER_PROGRESS, 0)
    }

    private fun readCleanAvailable(): Boolean {
        return prefs.getBoolean(BOOSTER_CLEAN_AVAILABLE, false)
    }

    private fun readCleanCount(): Int {
        return prefs.getInt(BOOSTER_CLEAN_COUNT, 0)
    }

    private fun readCleanProgress(): Int {
        return prefs.getInt(BOOSTER_CLEAN_PROGRESS, 0)
    }

    private fun writeAvailable(state: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(BOOSTER_AVAILABLE, state)
        editor.apply()
    }

    private fun writeMoves(moves: Int) {
        val editor = prefs.edit()
        editor.putInt(BOOSTER_MOVES, moves)
        editor.apply()
    }

    private fun writeCleanAvailable(state: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(BOOSTER_CLEAN_AVAILABLE, state)
        editor.apply()
    }

    private fun writeCleanCount(moves: Int) {
        val editor = prefs.edit()
        editor.putInt(BOOSTER_CLEAN_COUNT, moves)
        editor.apply()
    }

    private fun storeMoves(moves: Int): Int {
        writeMoves(moves)
        return moves
    }

    private fun storeCleanCount(count: Int) : Int {
        writeCleanCount(count)
        return count
    }

}
