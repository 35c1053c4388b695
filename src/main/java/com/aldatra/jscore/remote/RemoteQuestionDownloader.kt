/*
 * Checks a remote version marker against the stored core version and, when they differ or the last
 * update did not finish, downloads the core zip, replaces the local questions folder with its
 * contents and records the new version. Every network fetch goes through downloadFile, which
 * writes the response body into the app files directory and times the transfer with the shared
 * trace; callers then unzip that file and delete it. The repository keeps the version and a synced
 * flag. The flag is cleared before an update and set again only after the update completes, so an
 * interrupted update is retried on the next check.
 */
package com.aldatra.jscore.remote

import android.content.Context
import app.assets.AssetCopier
import app.assets.ZipExtractor
import app.export.ExportKey
import com.aldatra.jscore.remote.repo.RemoteQuestionsRepository
import com.aldatra.jscore.remote.util.CoreMigrationUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class RemoteQuestionDownloader constructor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val downloadTrace: Trace,
    private val remoteServerBaseUrl: String,
    private val defaultCoreVersion: String,
) {
    /**
     * The block runs first, so if it throws, nothing is downloaded. The version is stored only
     * after the unzip succeeds. Any failure is logged, reported to Crashlytics and rethrown to the
     * caller.
     */
    private suspend fun clearLocalsAndUpdateCore(version: String, block: suspend () -> Unit) {
        runCatching {
            block()
            // Existing questions are removed once the new core is fetched, before it is unzipped.
            // If the download fails, the folder stays as it was.
            downloadAndUnzipCore(version)
            RemoteQuestionsRepository.getOrCreate(context, defaultCoreVersion).setJsCoreVersion(version)
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            throw it
        }
    }

    /**
     * Trimming drops surrounding whitespace such as a trailing newline. A failed delete is ignored
     * because the value has already been read.
     */
    private fun readCoreVersion(): String = runCatching {
        val downloadedFile = downloadFile(ExportKey.ExportKeyTwo("version.core", "version.core"))
        val result = downloadedFile.readText().trim()
        runCatching {
            downloadedFile.delete()
        }
        result
    }.getOrElse {
        it.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(it)
        throw it
    }

    /**
     * The target file is overwritten on each call. The trace is stopped on both the success path
     * and the failure path, so each start is matched by a stop.
     */
    private fun downloadFile(key: ExportKey): File {
        downloadTrace.start()

        // Example: key name "version.core" gives "<base>/version.core", with a single slash
        // between the base URL and the key name.
        val exportUrl = String.format("%s/%s", remoteServerBaseUrl, key.keyName)
        val request = Request
            .Builder()
            .url(exportUrl)
            .build()

        return try {
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            response.use {
                if (!it.isSuccessful) {
                    throw IOException("Failed to download file: $exportUrl (HTTP ${it.code})")
                }

                // Save the InputStream to a local file
                val inputStream: InputStream = it.body?.byteStream() ?: throw IOException(
                    "Response body is null for URL: $exportUrl (HTTP ${it.code})"
                )
                val outputFile = File(context.filesDir, key.outputFileName)

                inputStream.use { input ->
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)
                    }
                    downloadTrace.stop()
                }
                outputFile
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            downloadTrace.stop()
            throw e
        }
    }

    /**
     * Example: version "7" gives the key "core/7/core.zip". The questions folder is cleared only
     * after the download has succeeded.
     */
    private fun downloadAndUnzipCore(version: String) {
        runCatching {
            val downloadedFile = downloadFile(ExportKey.ExportKeyOne(String.format("core/%s/core.zip", version), "core.zip"))
            AssetCopier.clearQuestions(context)
            val outputFolder = File(context.filesDir, "questions").absolutePath
            ZipExtractor.unzip(downloadedFile.path, outputFolder)
            runCatching {
                downloadedFile.delete()
            }
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            throw it
        }
    }

    /**
     * The return inside runCatching exits the whole function, so nothing after the check runs when
     * the version is current and synced.
     */
    suspend fun analyzeCoreVersion(
        onSameVersion: suspend () -> Unit,
        onNewVersion: suspend () -> Unit,
        onSynced: suspend () -> Unit,
        onError: suspend () -> Unit,
        onTimestamp: suspend (Long) -> Unit
    ) {
        val repository = RemoteQuestionsRepository.getOrCreate(context, defaultCoreVersion)

        runCatching {
            val currentVersion = readCoreVersion()
            val savedVersion = repository
                .jsCoreVersionFlow
                .first()

            // Nothing to do when the version is unchanged and the last update completed
            if (currentVersion.isEmpty() || savedVersion == currentVersion) {
                val isSynced = repository
                    .isJsCoreSyncedFlow
                    .first()

                if (isSynced) {
                    onSameVersion()
                    return
                }
            }

            // Clearing the flag before the update makes a crash partway through show up as
            // unsynced on the next check, which forces a retry.
            repository.setJsCoreSynced(false)
            onSynced()
            // Failures during the update are absorbed here and reported through onNewVersion. They
            // never reach the outer handler.
            runCatching {
                clearLocalsAndUpdateCore(currentVersion, onError)
                repository.setJsCoreSynced(true)
                onTimestamp(System.currentTimeMillis())
                onSameVersion()
            }.onFailure {
                onNewVersion()
            }
        }.onFailure {
            // The outer handler runs when the version read or a repository call fails. The
            // decision then falls back to the last stored sync state.
            val isSynced = repository
                .isJsCoreSyncedFlow
                .first()

            if (isSynced) onSameVersion() else onNewVersion()
        }
    }

    suspend fun copyCoreToInternalIfNeeded(onCopied: suspend () -> Unit) {
        CoreMigrationUtils.copyCoreToInternalIfNeeded(context, defaultCoreVersion) { onCopied() }
    }

    suspend fun createLocalQuestion(
        questionIndex: Int,
        folder: String,
        connectedOutputFolder: String,
        onCopied: suspend () -> Unit
    ) {
        // The core is copied first so that the stored version read below refers to a core that is
        // present locally.
        copyCoreToInternalIfNeeded(onCopied)

        val repository = RemoteQuestionsRepository.getOrCreate(context, defaultCoreVersion)
        runCatching {
            val version = repository
                .jsCoreVersionFlow
                .first()

            // Example: folder "f", stored version "7" and index 3 give the remote key
            // "f/7/q3.zip".
            val downloadedFile = downloadFile(
                ExportKey.ExportKeyThree(
                    keyName = String.format("%s/%s/q%s.zip", folder, version, questionIndex.toString()),
                    outputFileName = String.format("q$%s.zip", questionIndex.toString())
                )
            )
            // The archive is extracted into the connected folder inside the files directory
            // without clearing that folder first.
            val outputResFolder = File(context.filesDir, connectedOutputFolder).absolutePath
            ZipExtractor.unzip(downloadedFile.path, outputResFolder)
            runCatching {
                downloadedFile.delete()
            }
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            throw it
        }

    }

    /**
     * Callers can observe the synced flag, which is false while an update is pending or after an
     * update has failed.
     */
    fun getStatusFlow() = RemoteQuestionsRepository
        .getOrCreate(context, defaultCoreVersion)
        .isJsCoreSyncedFlow

    companion object
}
