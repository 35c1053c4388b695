/*
 * Builds ArenaAvatarManager over a cleared ArenaStore that the user and avatar repositories share,
 * so experience written through the user repository and unlocks made through the manager both show
 * in getAvatars. Availability is followed through a fresh start, a level rise and an unlock, and
 * the selection is followed through setAvatar.
 */
package com.aldatra.arena.ui.avatar

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.preferences2.ArenaStore
import com.aldatra.arena.data.ArenaAvatarRepositoryImpl
import com.aldatra.arena.data.ArenaDataSourceRepositoryImpl
import com.aldatra.arena.data.ArenaUserRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// An avatar opens at its level or once unlocked by a video; the chosen one is the selected one.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArenaAvatarManagerTest {

    @Test
    fun avatarsOpenByLevelOrUnlockAndTheChosenOneIsSelected() = runBlocking {
        val store = ArenaStore(RuntimeEnvironment.getApplication())
        store.dataStore.edit { it.clear() }
        val users = ArenaUserRepositoryImpl(store)
        val manager = ArenaAvatarManager(ArenaDataSourceRepositoryImpl(), ArenaAvatarRepositoryImpl(store), users)
        // A local function is not suspending, so it wraps getAvatars in its own runBlocking. The
        // ids keep the list's order.
        fun open() = runBlocking { manager.getAvatars().filter { it.isAvailable }.map { it.id } }

        assertEquals(listOf("avatar_1"), open())
        assertEquals("avatar_1", manager.getAvatars().single { it.isSelected }.id)
        users.updateUserExperience(220) // level 4
        assertEquals(listOf("avatar_1", "avatar_2", "avatar_3", "avatar_4"), open())
        // The unlock opens avatar_7 alone; avatar_5 and avatar_6 stay closed.
        manager.unlockAvatar("avatar_7")
        assertEquals(listOf("avatar_1", "avatar_2", "avatar_3", "avatar_4", "avatar_7"), open())
        manager.setAvatar("avatar_7")
        assertEquals("avatar_7", manager.getAvatars().single { it.isSelected }.id)
    }
}
