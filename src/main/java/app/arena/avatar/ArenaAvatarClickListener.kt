/*
 * Callback with the model of the arena avatar the user tapped.
 */
package app.arena.avatar

interface ArenaAvatarClickListener {
    fun onAvatarClick(avatar: ArenaAvatarAdapterModel)
}
