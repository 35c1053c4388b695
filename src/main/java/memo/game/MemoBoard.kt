package memo.game

class MemoBoard(private val state: Array<BooleanArray>) {

  // Number of open cells over all rows
  val openCount: Int = state.sumBy { it.count { state -> state } }

  fun isOpen(row: Int, column: Int) = state[row][column]

  /**
   * Reads row 0, so an empty state array throws.
   */
  val columnCount: Int get() = state[0].size

  val rowCount: Int get() = state.size
}
