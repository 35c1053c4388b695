package listeners

/** Called with the number the user tapped on a number pad or table. */
fun interface OnNumberClickListener {
    fun onNumberClick(number: Int)
}
