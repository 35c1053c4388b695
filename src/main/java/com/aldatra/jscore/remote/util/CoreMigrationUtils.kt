/*
 * Runs a one-time copy of bundled question assets into internal storage, tracked by a persisted
 * migrated flag in the repository.
 */
package com.aldatra.jscore.remote.util

import android.content.Context
import app.assets.AssetCopier
import com.aldatra.jscore.remote.repo.RemoteQuestionsRepository
import kotlinx.coroutines.flow.first

object CoreMigrationUtils {

    suspend fun copyCoreToInternalIfNeeded(context: Context, version: String, block: suspend () -> Unit) {
        val repo = RemoteQuestionsRepository.getOrCreate(context, version)
        val isMigrated = repo.isLocalCoreMigratedFlow.first()

        if (isMigrated) {
            return
        }

        AssetCopier.copyQuestions(context) //core
        block()

        // The flag is set only after the copy and block finish, so an exception leaves it unset
        // and the next call retries.
        repo.setLocalCoreMigratedToInternalStore()
    }
}
