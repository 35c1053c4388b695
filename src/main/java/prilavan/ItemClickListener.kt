package prilavan

import exerciseitems.MoreExerciseItem

interface ItemClickListener {
    fun onItemClick(item: MoreExerciseItem)
}
