/*
 * Runs the app's launch under Robolectric and checks the startup migrations on stored data. Before
 * each test the providers run and both preference stores are cleared, so every test seeds only
 * what it needs. One test turns remote questions on and compares the bundled asset with its copy
 * in filesDir. The other turns them off, seeds old-style users and checks how each game's level
 * list is rebuilt.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.storage.mDataStore
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.home.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.jsCore
import java.io.File

/** Startup data migration: bundled JS core to internal storage, JS level sets. */
@RunWith(RobolectricTestRunner::class)
class JsMigrationJobsTest {
    private val game = JsGame.BRAIN_OVER
    /**
     * A getter, not a stored value: every access calls DataSourceRepository.create again.
     */
    private val store get() = DataSourceRepository.create(AppHost.app, game)
    private val files get() = AppHost.app.filesDir

    @Before
    fun start() {
        AppHost.runProviders()
        // Both stores are cleared before every test, so flags and levels from one test cannot
        // reach the next. runBlocking waits for the edits to finish before the test body starts.
        runBlocking { AppHost.app.mDataStore.edit { it.clear() }; AppHost.app.jsCore.edit { it.clear() } }
    }

    @Test
    fun launchCopiesBundledCoreAndMigratesBothLevelSets() {
        flags("is_remote_questions_enabled" to "true", "bo_levels_config_remote" to "[12,10,51]", "matches_levels_config_remote" to "[96,97]")
        val splash = AppHost.launch<Activity>(AppHost.launcherIntent())
        // followNext returns the activity that the launcher screen started. The migrations are
        // checked only after this, so they are expected to have run by then.
        assertTrue(AppHost.followNext<Activity>(splash) is HomeActivity)
        val asset = AppHost.app.assets.open("questions/questions_galrono/index.html").use { it.readBytes() }
        assertTrue(asset.contentEquals(File(files, "questions/questions_galrono/index.html").readBytes()))
        assertEquals(true, runBlocking { AppHost.app.jsCore.data.first() }[booleanPreferencesKey("js_local_core_migrated_to_internal_store")])
        // With no earlier progress, Brain Over's list equals the remote flag exactly.
        assertEquals("[12,10,51]", runBlocking { store.levelsConfigFlow.first() })
        assertEquals("[96,97]", runBlocking { DataSourceRepository.create(AppHost.app, JsGame.MATCHES).levelsConfigFlow.first() })
    }

    @Test
    fun withoutRemoteQuestionsNoCopyAndOldUsersKeepTheirLevels() {
        flags("is_remote_questions_enabled" to "false", "bo_levels_config_remote" to "[86]", "matches_levels_config_remote" to "[86]")
        runBlocking {
            // a user from the old versions: past level 3, with a questions version and no level list
            store.updateCurrentLevelIndex(3)
            AppHost.app.mDataStore.edit { it[game.versionKey] = 1 }
            // a Matches player with a level list of their own
            DataSourceRepository.create(AppHost.app, JsGame.MATCHES).run { updateCurrentLevelIndex(2); updateLevelsConfig("[96,97]") }
        }
        AppHost.followNext<Activity>(AppHost.launch(AppHost.launcherIntent()))
        assertFalse(File(files, "questions").exists())
        val bo = runBlocking { store.levelsConfigFlow.first() }!!
        // Only the ends of the list are pinned: it starts with 12,10,51 and ends with the flag's
        // 86, whatever lies between.
        assertTrue(bo, bo.startsWith("[12,10,51,") && bo.endsWith(",86]"))
        // After the migration, the old questions version is expected to read null.
        assertEquals(null, runBlocking { store.questionsVersionFlow.first() })
        // Matches keeps the user's own [96,97] and gains the flag's 86 at the end.
        assertEquals("[96,97,86]", runBlocking { DataSourceRepository.create(AppHost.app, JsGame.MATCHES).levelsConfigFlow.first() })
    }
}
