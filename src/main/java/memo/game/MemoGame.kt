package memo.game

/**
 * A memo round: the board to remember and its size, which is also the score shown.
 */
abstract class MemoGame(val info: MemoBoard, val size: Int) {

  fun getProgress(): Int = size
}
