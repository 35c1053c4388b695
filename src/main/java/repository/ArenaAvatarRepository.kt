/*
 * The contract for arena avatars: the full list, an availability check by level, unlocking, and
 * storing and reading the selection.
 */
package repository

import arena.avatar.ArenaUserAvatar

interface ArenaAvatarRepository {
    val avatars: List<ArenaUserAvatar>

    suspend fun isAvatarAvailable(avatar: ArenaUserAvatar, level: Int): Boolean

    suspend fun updateSelectedAvatarId(avatarId: String)

    suspend fun unlockAvatar(avatarId: String)

    suspend fun getSelectedAvatar(): ArenaUserAvatar
}
