package app.galrono.model

import android.content.Context

/**
 * Subclasses supply the answer, the option count and the option and range text.
 */
abstract class GalroNoQuestion : BaseFragment() {
  abstract val answer: String
  abstract val optionsCount: Int
  var index: Int = 0
  open var subtitle: CharSequence = ""
  open var title: String? = null

  abstract fun createOptions(size: Int): List<Int>
  abstract fun isEnabled(): Boolean
  abstract fun formatRange(start: Int, endExclusive: Int): String

  /**
   * By default there is no description. Override to supply one.
   */
  open fun getDescription(context: Context) : CharSequence{
    return ""
  }
}
