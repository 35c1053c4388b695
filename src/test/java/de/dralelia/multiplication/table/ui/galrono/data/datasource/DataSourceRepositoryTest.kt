/*
 * Robolectric tests of DataSourceRepository with two instances, one per JsGame, both created on
 * the same application. Each test clears that application's mDataStore first. It then writes
 * through one or both instances and reads back through their flows with first(). Every check
 * therefore sees the stored value at that moment, whichever instance wrote it.
 */
package de.dralelia.multiplication.table.ui.galrono.data.datasource

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.storage.mDataStore
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.gameplay.GamePlayManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// JS-game progress, used hints and downloads are kept per game; the hint count is shared, starts at 2 and is spent down to 0.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceRepositoryTest {

    /**
     * Both repositories below are created on this one application, whose mDataStore each test
     * clears.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val brainOver = DataSourceRepository.create(app, JsGame.BRAIN_OVER)
    private val matches = DataSourceRepository.create(app, JsGame.MATCHES)

    @Test
    fun progressHintsAndDownloadsAreKeptPerGame() = runBlocking {
        // The store is cleared first, so each test starts from an empty store.
        app.mDataStore.edit { it.clear() }
        brainOver.updateCurrentLevelIndex(7)
        brainOver.addQuestionHint("q12")
        brainOver.addDownloadedQuestion("q8")
        matches.addDownloadedQuestion("q3")
        matches.addDownloadedQuestion("q4")
        // Adding q3 and q4 and then removing q3 leaves only q4 for matches.
        matches.removeDownloadedQuestion("q3")
        brainOver.updateLevelsConfig("[1,2,3]")

        assertEquals(7, brainOver.userCurrentLevelIndexFlow.first())
        // matches never set a level, so it reads the default 0; brainOver's 7 stays with
        // brainOver.
        assertEquals(0, matches.userCurrentLevelIndexFlow.first())
        // A GamePlayManager over brainOver reports its used-hint set as progress, here just q12.
        assertEquals(setOf("q12"), GamePlayManager(brainOver).getProgressFlow().first())
        assertEquals(emptySet<String>(), matches.questionsUsedHintsFlow.first())
        assertEquals(setOf("q8"), brainOver.downloadedQuestionsFlow.first())
        assertEquals(setOf("q4"), matches.downloadedQuestionsFlow.first())
        assertEquals("[1,2,3]", brainOver.levelsConfigFlow.first())
        // A levels config that was never set reads as null, unlike the level index's default of 0.
        assertEquals(null, matches.levelsConfigFlow.first())

        // clearAll empties the downloads of every game but keeps the level index, as the last
        // check shows.
        DataSourceRepository.clearAll(app)
        assertEquals(emptySet<String>(), brainOver.downloadedQuestionsFlow.first())
        assertEquals(emptySet<String>(), matches.downloadedQuestionsFlow.first())
        assertEquals(7, brainOver.userCurrentLevelIndexFlow.first())
    }

    @Test
    fun sharedHintsStartAtTwoAndAreSpentDownToZero() = runBlocking {
        app.mDataStore.edit { it.clear() }
        brainOver.userHintsCountFlow.first() // the first read stores the starting hints
        assertEquals(2, matches.userHintsCountFlow.first())

        val gamePlay = GamePlayManager(matches)
        // The hint is spent through matches' manager and seen through brainOver: 2 becomes 1.
        gamePlay.decreaseHintCount()
        assertEquals(1, brainOver.userHintsCountFlow.first())
        gamePlay.decreaseHintCount()
        // The third decrease starts from 0 and must leave 0, not -1.
        gamePlay.decreaseHintCount()
        assertEquals(0, gamePlay.getHintCountFlow().first())

        // 0 plus 3 is 3, and the increment makes 4.
        brainOver.addHintsCount(3)
        brainOver.incrementHintsCount()
        assertEquals(4, matches.userHintsCountFlow.first())

        // each social reward is offered once: available until taken
        assertEquals(true, brainOver.facebookHintsAvailableFlow.first())
        // The flag is set through one game and read through the other, so the social reward flags
        // are shared too.
        matches.updateFacebookHintsAvailable(false)
        assertEquals(false, brainOver.facebookHintsAvailableFlow.first())
        assertEquals(true, matches.instagramHintsAvailableFlow.first())
        assertEquals(false, matches.getIsHintForAppSharingAlreadyAddedFlow().first())
        brainOver.setHintForAppSharingAlreadyAdded()
        assertEquals(true, matches.getIsHintForAppSharingAlreadyAddedFlow().first())
    }
}
