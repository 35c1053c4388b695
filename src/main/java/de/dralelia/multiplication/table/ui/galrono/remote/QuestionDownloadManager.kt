/*
 * Keeps a bundled core copied and synced against a remote version, fetches single questions and
 * queues downloads for upcoming levels. It does this by wrapping RemoteQuestionDownloader.
 * analyzeCoreVersion always copies the core first, then uses the sync time stored in AppPrefs to
 * decide whether to ask the remote. downloadQuestion creates the local question and then records
 * it in the game's DataSourceRepository. preloadNextQuestionsIfNeeded walks ahead through the
 * levels and passes the missing ones to QuestionDownloadWorker.
 */
package de.dralelia.multiplication.table.ui.galrono.remote

import android.app.Application
import android.content.Context
import com.aldatra.jscore.remote.RemoteQuestionDownloader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.galrono.data.levels.GameLevel
import download.QuestionToDownload
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.first
import app.common.AppPrefs
import app.ui.Clock

class QuestionDownloadManager(
    private val context: Context,
    private val remoteDownloader: RemoteQuestionDownloader
) {

    /**
     * Fetched from the downloader on every access rather than cached in a field.
     */
    val downloadState
        get() = remoteDownloader.getStatusFlow()

    /**
     * Analyze current core version.
     * The remote check is skipped while the last sync is still recent.
     */
    suspend fun analyzeCoreVersion(
        onReady: suspend () -> Unit,
        onError: suspend () -> Unit
    ) {
        try {
            copyCoreToInternalIfNeeded()
        } catch (t: Throwable) {
            // A failed copy is recorded and reported through onError, and no version check
            // follows.
            FirebaseCrashlytics.getInstance().recordException(t)
            onError()
            return
        }

        // The sync time is written only in onTimestamp, so after a failed remote update
        // the check runs again on the next call.
        val areConfigsUpdated =
            Clock.lastHours(1, AppPrefs.getLastJsCoreSynsTimestamp()) >= System.currentTimeMillis()

        if (areConfigsUpdated) {
            onReady()
            return
        }
        // A newer remote version reaches the caller through onError, so onReady runs here only on
        // a matching version.
        remoteDownloader.analyzeCoreVersion(
            onSameVersion = onReady,
            onNewVersion = onError,
            onSynced = {
                QuestionDownloadWorker.cancelDefaultWork(context)
            },
            onError = {
                DataSourceRepository.clearAll(context)
            },
            onTimestamp = {
                AppPrefs.setLastJsCoreSynsTimestamp(System.currentTimeMillis())
            }
        )
    }

    suspend fun copyCoreToInternalIfNeeded() {
        // The downloader runs this callback, which clears the data held by DataSourceRepository.
        remoteDownloader.copyCoreToInternalIfNeeded {
            DataSourceRepository.clearAll(context)
        }
    }

    @Throws(FileNotFoundException::class)
    suspend fun downloadQuestion(
        game: JsGame,
        questionNumber: Int
    ) {
        try {
            remoteDownloader.createLocalQuestion(
                questionNumber,
                "questions_galrono",
                "questions/questions_galrono",
                onCopied = {
                    DataSourceRepository.clearAll(context)
                }
            )
        } catch (t: Throwable) {
            // The failure is logged and rethrown, so the caller sees it and the question is not
            // recorded as downloaded.
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
            throw t
        }

        try {
            // For example, question 7 is tracked as "q7".
            val trackingName = "q${questionNumber}"
            val dataSource = DataSourceRepository.getInstance(
                context,
                game
            )
            dataSource.addDownloadedQuestion(trackingName)
        } catch (t: Throwable) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
            throw t
        }
    }

    suspend fun preloadNextQuestionsIfNeeded(
        application: Application,
        game: JsGame,
        gameLevel: GameLevel,
        howMuchPreload: Int
    ) {
        val repository = DataSourceRepository.getInstance(application, game)
        val levelsManager = GalroNoLevelsManager.getInstance(application, game)
        val questionsToDownload: MutableList<QuestionToDownload> = mutableListOf()
        var levelsChecked = 0
        var nextLevel = gameLevel

        // The loop stops at the last level or after howMuchPreload steps, whichever comes first;
        // zero or a negative count queues nothing.
        while (!levelsManager.isLastLevel(nextLevel)
            && levelsChecked < howMuchPreload
        ) {
            val theLevel = levelsManager.getNextLevel(nextLevel)
            // Asset levels need no download but still count toward howMuchPreload.
            if (!theLevel.isFromAssets) {
                // Takes a fresh snapshot of the downloaded names on each step, and a level is
                // queued only if its tracking name is absent.
                val downloaded = repository.downloadedQuestionsFlow.first()
                val trackingName = theLevel.trackingLevelName.takeIf { it in downloaded }
                if (trackingName == null) {
                    questionsToDownload += QuestionToDownload(
                        game = game,
                        level = theLevel.levelNumber
                    )
                }
            }
            nextLevel = theLevel
            levelsChecked++
        }
        // The worker is only enqueued when at least one level is missing.
        if (questionsToDownload.isNotEmpty()) {
            QuestionDownloadWorker.enqueueDownloads(application, questionsToDownload)
        }
    }
}
