/*
 * A single-method callback, usable as a lambda, that receives the clicked MoreExerciseItem.
 */
package prilavan

import exerciseitems.MoreExerciseItem

fun interface ItemClickListener {
    fun onItemClick(item: MoreExerciseItem)
}
