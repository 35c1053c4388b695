/*
 * Wraps the suspending DiamondsRepository calls in runBlocking so code outside coroutines can
 * read, add and remove diamonds synchronously. Each call blocks the calling thread until the
 * repository finishes, and the read takes only the first emitted count.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks.util

import android.content.Context
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.diamonds.DiamondsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object Main2048DiamondsDataBridge {

  fun getActualDiamonds(context: Context): Int {
    return runBlocking {
      DiamondsRepository.getDiamonds(context).first()
    }
  }

  fun addDiamonds(context: Context, amount: Int) {
    runBlocking {
      DiamondsRepository.addDiamonds(context, amount)
    }
  }

  fun removeDiamonds(context: Context, amount: Int) {
    runBlocking {
      DiamondsRepository.removeDiamonds(context, amount)
    }
  }
}
