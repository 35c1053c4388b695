/*
 * Concrete memo round that passes the board and size straight to MemoGame.
 */
package memo.game

class MemoGameLevel(info: MemoBoard, size: Int) : MemoGame(info, size) {
}
