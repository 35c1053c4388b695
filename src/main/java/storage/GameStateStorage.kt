/*
 * save writes every key in one SharedPreferences edit that is applied asynchronously. load reads
 * the same keys back and hands them to MagicGame.restore. Both methods build their keys through
 * getKey, and undo entries are indexed from 0 up to undo_count.
 */
package storage

import android.content.SharedPreferences
import com.aldatra.magicnumbergame.game.MagicGame

/**
 * Saves and loads a Merge Blocks game: the board, score, next blocks and up to maxUndo undo
 * snapshots, each board as a comma-separated list of cell values.
 */
object GameStateStorage {

    /**
     * Every key passes through this prefix, so changing it leaves games saved earlier unreadable.
     */
    private const val PREFIX = "magic_"

    fun getKey(name: String): String = PREFIX + name

    fun save(game: MagicGame, prefs: SharedPreferences, maxUndo: Int) {
        // takeLast keeps the newest maxUndo snapshots in their order. A maxUndo of 0 saves none,
        // and a negative one throws.
        val snapshots = game.history.takeLast(maxUndo)
        prefs.edit().apply {
            putString(getKey("cells"), game.cellValues().joinToString(","))
            putLong(getKey("score"), game.score)
            putInt(getKey("next"), game.nextTile)
            putInt(getKey("next_next"), game.nextNextTile)
            // The count comes from the trimmed list, so load reads only the indices written here,
            // even if stale higher ones remain.
            putInt(getKey("undo_count"), snapshots.size)
            snapshots.forEachIndexed { i, s ->
                putString(getKey("undo_cells_$i"), s.cells.joinToString(","))
                putLong(getKey("undo_score_$i"), s.score)
                putInt(getKey("undo_next_$i"), s.next)
                putInt(getKey("undo_next_next_$i"), s.nextNext)
            }
        }.apply()
    }

    /**
     * Leaves the game as it is when nothing was saved yet.
     */
    fun load(game: MagicGame, prefs: SharedPreferences) {
        // A board that is missing or malformed returns early and leaves the game untouched.
        val cells = prefs.getString(getKey("cells"), null)?.let(::parse) ?: return
        // A snapshot whose board fails to parse is dropped, so the restored history can be shorter
        // than undo_count. Missing numbers default to a score of 0 and next tiles of 2.
        val snapshots = (0 until prefs.getInt(getKey("undo_count"), 0)).mapNotNull { i ->
            prefs.getString(getKey("undo_cells_$i"), null)?.let(::parse)?.let { undoCells ->
                MagicGame.Snapshot(
                    undoCells,
                    prefs.getLong(getKey("undo_score_$i"), 0L),
                    prefs.getInt(getKey("undo_next_$i"), 2),
                    prefs.getInt(getKey("undo_next_next_$i"), 2)
                )
            }
        }
        game.restore(
            cells,
            prefs.getLong(getKey("score"), 0L),
            prefs.getInt(getKey("next"), 2),
            prefs.getInt(getKey("next_next"), 2),
            snapshots
        )
    }

    /**
     * Pieces that are not numbers are skipped, and the result is null unless it holds exactly one
     * value per cell. For example, "2,x,4" parses to [2, 4].
     */
    private fun parse(text: String): IntArray? =
        text.split(",").mapNotNull { it.toIntOrNull() }.toIntArray()
            .takeIf { it.size == MagicGame.ROWS * MagicGame.COLUMNS }
}
