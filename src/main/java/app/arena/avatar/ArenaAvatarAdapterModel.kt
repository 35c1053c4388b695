/*
 * Holds one avatar row's data; equality over all its fields drives the adapter's diffing.
 */
package app.arena.avatar

data class ArenaAvatarAdapterModel(
    val id: String,
    val imageResId: Int,
    val isSelected: Boolean,
    val isAvailable: Boolean,
    val levelFrom: Int,
)
