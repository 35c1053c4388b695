/*
 * Schedules and runs background downloads of a single level's question for a game, one work
 * request per level. enqueueDownloads turns each QuestionToDownload into a one-time request whose
 * input data holds the game's ordinal and the level number. Each request carries two tags: one
 * built from the game and level, and one shared by all of them. doWork reads the input back,
 * resolves the game and hands the download to QuestionDownloadManager. The shared tag lets
 * cancelDefaultWork stop every pending download at once.
 */
package de.dralelia.multiplication.table.ui.galrono.remote

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import download.QuestionToDownload

@HiltWorker
class QuestionDownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val questionDownloadManager: QuestionDownloadManager
) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val KEY_JS_GAME_ORDINAL = "js_game_ordinal"
        private const val KEY_LEVEL_NUMBER = "level_number"
        private const val WORK_TAG = "QuestionDownloadWorker"

        /**
         * Any earlier work for the same game and level is cancelled before the new batch is
         * enqueued. If one list names the same game and level twice, both requests are still
         * enqueued, because all the cancels run before the single enqueue call.
         */
        fun enqueueDownloads(context: Context, questionToDownloadList: List<QuestionToDownload>) {
            val workManager = WorkManager.getInstance(context)

            val workRequests = questionToDownloadList.map { questionToDownload ->
                val tag = buildTag(questionToDownload.game, questionToDownload.level)
                workManager.cancelAllWorkByTag(tag)

                val questionWorkRequest = OneTimeWorkRequestBuilder<QuestionDownloadWorker>()
                    .setInputData(
                        Data.Builder()
                            .putInt(KEY_JS_GAME_ORDINAL, questionToDownload.game.ordinal)
                            .putInt(KEY_LEVEL_NUMBER, questionToDownload.level)
                            .build()
                    )
                    .addTag(tag)
                    .addTag(WORK_TAG)
                    .build()

                questionWorkRequest
            }

            workManager.enqueue(workRequests)
        }

        fun cancelDefaultWork(context: Context) {
            cancelWorkByTag(context, WORK_TAG)
        }

        fun cancelWorkByTag(context: Context, tag: String) {
            WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        }

        /**
         * The tag is the game name followed directly by the level, with no separator, so a name
         * "ABC" with level 12 gives "ABC12".
         */
        fun buildTag(game: JsGame, levelNumber: Int): String {
            return "${game.name}${levelNumber}"
        }
    }

    override suspend fun doWork(): Result {
        // getInt returns the -1 default when a key is absent, so work enqueued without this input
        // fails at once and is not retried.
        val levelNumber = inputData.getInt(KEY_LEVEL_NUMBER, -1)
        val gameOrdinal = inputData.getInt(KEY_JS_GAME_ORDINAL, -1)

        if (levelNumber == -1 || gameOrdinal == -1) {
            return Result.failure()
        }

        // An ordinal that JsGame.fromIndex does not map to a game also ends the work as a failure.
        val game = JsGame.fromIndex(gameOrdinal) ?: return Result.failure()

        return try {
            questionDownloadManager.downloadQuestion(game, levelNumber)
            // isStopped is true when WorkManager cancelled or stopped this work during the
            // download, for example when enqueueDownloads replaced it through its tag.
            return if (!isStopped) {
                Result.success()
            } else {
                // Stopped before completion: remove the stored question of this level
                val repository = DataSourceRepository.getInstance(applicationContext, game)
                // The stored key is "q" plus the level, so level 5 removes "q5".
                repository.removeDownloadedQuestion("q${levelNumber}")

                Result.failure()
            }
        } catch (t: Throwable) {
            // Every throwable ends in failure rather than a retry, including cancellation thrown
            // while the download is suspended.
            Result.failure()
        }
    }

}
