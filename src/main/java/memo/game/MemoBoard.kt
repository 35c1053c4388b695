package memo.game

class MemoBoard(private val state: Array<BooleanArray>) {

  // Number of open cells over all rows
  val openCount: Int = state.sumBy { it.count { state -> state } }

  fun isOpen(row: Int, column: Int) = state[row][column]

  /**
   * Reads row 0, so an empty state array throws.
   */
  fun getColumnCount(): Int = state[0].size

  fun getRowCount(): Int = state.size
}
