package app.arena.battle

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the total time spent in the app, in milliseconds.
 */
interface AppTimeStore {
    suspend fun addSpentInAppTime(time: Long)

    suspend fun getSpentInAppTime(): Flow<Long>
}
