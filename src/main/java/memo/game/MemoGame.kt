package memo.game

import base.BaseFragment

/**
 * Base fragment holding a MemoBoard and a size for subclasses.
 */
abstract class MemoGame(val info: MemoBoard, val size: Int) : BaseFragment() {
}
