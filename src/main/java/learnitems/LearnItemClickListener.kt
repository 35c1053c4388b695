/*
 * Receives a tap on any kind of learn grid row.
 */
package learnitems

interface LearnItemClickListener {
    fun onItemClick(item: LearnItem)
}
