/*
 * Serves a fixed catalogue of eight arena avatars and persists per-user avatar state in a
 * preferences DataStore. Each avatar id doubles as the key of a boolean unlock flag, which
 * unlockAvatar writes and isAvatarAvailable combines with the level threshold. A separate string
 * key holds the selected id, written by updateSelectedAvatarId and resolved back to a catalogue
 * entry by getSelectedAvatar.
 */
package com.aldatra.arena.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import arena.avatar.ArenaUserAvatar
import com.aldatra.arena.R
import repository.ArenaAvatarRepository
import app.extensions.emitEmptyOnIoError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.preferences2.ArenaStore

internal class ArenaAvatarRepositoryImpl(
    private val dataStorePreferences: ArenaStore,
) : ArenaAvatarRepository {

    /**
     * Ids must stay unique, because each one is also the preference key of that avatar's unlock
     * flag.
     */
    override val avatars: List<ArenaUserAvatar> = listOf(
        createDefaultAvatar(),
        ArenaUserAvatar(
            id = "avatar_2",
            availableFromLevel = 2,
            iconId = R.drawable.arena_avatar_2
        ),
        ArenaUserAvatar(
            id = "avatar_3",
            availableFromLevel = 3,
            iconId = R.drawable.arena_avatar_3
        ),
        ArenaUserAvatar(
            id = "avatar_4",
            availableFromLevel = 4,
            iconId = R.drawable.arena_avatar_4
        ),
        ArenaUserAvatar(
            id = "avatar_5",
            availableFromLevel = 5,
            iconId = R.drawable.arena_avatar_5
        ),
        ArenaUserAvatar(
            id = "avatar_6",
            availableFromLevel = 6,
            iconId = R.drawable.arena_avatar_6
        ),
        ArenaUserAvatar(
            id = "avatar_7",
            availableFromLevel = 7,
            iconId = R.drawable.arena_avatar_7
        ),
        ArenaUserAvatar(
            id = "avatar_8",
            availableFromLevel = 8,
            iconId = R.drawable.arena_avatar_8
        ),
    )

    override suspend fun isAvatarAvailable(avatar: ArenaUserAvatar, level: Int): Boolean {
        // The default avatar is always available, so the store is not read for it.
        return if (avatar.id == "avatar_1") {
            true
        } else {
            // An avatar unlocked through preferences is available regardless of level
            val preferencesAvailability = dataStorePreferences.dataStore.data.catch {
                this.emitEmptyOnIoError(it)
            }.map {
                // A missing flag counts as not unlocked.
                it[booleanPreferencesKey(avatar.id)] ?: false
            }.first()
            // For example, avatar_5 at level 4 is available only if its flag is set, and at level
            // 5 it is available either way.
            preferencesAvailability || avatar.availableFromLevel <= level
        }
    }

    private fun createDefaultAvatar(): ArenaUserAvatar = ArenaUserAvatar(
        id = "avatar_1",
        iconId = R.drawable.arena_avatar_1,
        availableFromLevel = 1,
    )

    companion object {
        // Shared by the selectedAvatarId reader and updateSelectedAvatarId, so both touch the same
        // entry.
        private val selectedAvatarIdKey = stringPreferencesKey("selected_avatar_id")
    }

    /**
     * Each first() call reads the current store value, falling back to the default id when nothing
     * has been saved.
     */
    private val selectedAvatarId: Flow<String> =
        dataStorePreferences.dataStore.data.catch {
            this.emitEmptyOnIoError(it)
        }.map {
            it[selectedAvatarIdKey] ?: "avatar_1"
        }

    override suspend fun updateSelectedAvatarId(avatarId: String) {
        dataStorePreferences.dataStore.edit {
            it[selectedAvatarIdKey] = avatarId
        }
    }

    /**
     * Stores the unlock flag isAvatarAvailable reads, so the avatar stays available at any level.
     */
    override suspend fun unlockAvatar(avatarId: String) {
        dataStorePreferences.dataStore.edit {
            it[booleanPreferencesKey(avatarId)] = true
        }
    }

    override suspend fun getSelectedAvatar(): ArenaUserAvatar {
        // If the stored id matches no catalogue entry, the default avatar is returned instead of
        // null.
        return avatars.find {
            it.id == selectedAvatarId.first()
        } ?: createDefaultAvatar()
    }

}
