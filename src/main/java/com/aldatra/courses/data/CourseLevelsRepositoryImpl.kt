/*
 * Keeps each course's reached level and per-level unlock flags in the preferences DataStore held
 * by CourseStore, and hands classification and maximum-level questions to each course's own rules
 * object. Keys are built from the course name, so renaming a course entry leaves its saved values
 * unread.
 */
package com.aldatra.courses.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.course.CourseLevelsRepository
import app.extensions.emitEmptyOnIoError
import app.levels2.BoardRules
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.CourseType.BASE_MULTIPLICATION
import com.aldatra.courses.model.CourseType.SIMPLE_MULTIPLICATION
import com.aldatra.courses.model.CourseType.SMART_ADDITION
import course.data.CourseStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.multiplication.base.BaseMultiplicationLevels
import math.puzzle.LevelThresholds

class CourseLevelsRepositoryImpl(
    private val dataStorePreferences: CourseStore,
) : CourseLevelsRepository{

    // Уровень прохождения курса

    private fun currentLevelKey(courseName: String) = intPreferencesKey("${courseName}current_level")

    /**
     * Only ever raises the stored level. With 5 saved, a call with 3 returns without writing and a
     * call with 7 stores 7. The read and the edit are separate steps.
     */
    override suspend fun updateCurrentLevel(course: CourseType, level: Int) {
        val currentLevelIndex = getCurrentLevelIndex(course)
        if (level <= currentLevelIndex) return
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[currentLevelKey(course.name)] = level
        }
    }

    /**
     * A course never saved reads as level 0; read errors are passed to emitEmptyOnIoError.
     */
    override suspend fun getCurrentLevelIndex(type: CourseType): Int {
        // Reads the first preferences snapshot under the key made of the course name followed by
        // current_level, for example SMART_ADDITIONcurrent_level.
        return dataStorePreferences.dataStore.data
            .catch { emitEmptyOnIoError(it) }
            .map { preferences ->
                preferences[currentLevelKey(type.name)] ?: 0
            }
            .first()
    }

    override fun isSpecialLevel(course: CourseType, level: Int): Boolean {
        // Each CourseType needs a branch here, because this when is returned as a value and must
        // be exhaustive.
        return when(course){
            SIMPLE_MULTIPLICATION -> BoardRules.instance.isSpecialLevel(level)
            BASE_MULTIPLICATION -> BaseMultiplicationLevels.isSpecialLevel(level)
            SMART_ADDITION -> LevelThresholds.INSTANCE.isSpecialStage(level)
        }
    }

    override fun isEasyLevel(course: CourseType, level: Int): Boolean {
        return when(course){
            SIMPLE_MULTIPLICATION -> BoardRules.instance.isEasyLevel(level)
            BASE_MULTIPLICATION -> BaseMultiplicationLevels.isEasyLevel(level)
            // For SMART_ADDITION, an easy level is what LevelThresholds calls a bonus stage.
            SMART_ADDITION -> LevelThresholds.INSTANCE.isBonusStage(level)
        }
    }

    override fun getMaxLevel(course: CourseType): Int{
        return when(course){
            // For both multiplication courses, the maximum level is the value their rules return
            // from getRoundDuration.
            SIMPLE_MULTIPLICATION -> BoardRules.instance.getRoundDuration()
            BASE_MULTIPLICATION ->  BaseMultiplicationLevels.getRoundDuration()
            SMART_ADDITION -> LevelThresholds.INSTANCE.getMaxStage()
        }
    }

    // Открытие уровней курса

    private fun levelUnlockKey(courseName: String, level: Int) = booleanPreferencesKey("${courseName}${level}level_unlock")

    /**
     * Each course and level has its own flag, keyed as course name, level and level_unlock run
     * together, for example SMART_ADDITION3level_unlock. An unwritten flag reads as false whatever
     * the current level is.
     */
    override suspend fun isLevelUnlocked(type: CourseType, level: Int): Boolean {
        return dataStorePreferences.dataStore.data
            .catch { emitEmptyOnIoError(it) }
            .map { preferences ->
                preferences[levelUnlockKey(type.name, level)] ?: false
            }
            .first()
    }

    /**
     * Only writes true. No call here clears a flag once it is set.
     */
    override suspend fun setLevelUnlocked(course: CourseType, level: Int) {
        dataStorePreferences.dataStore.edit { preferences ->
            preferences[levelUnlockKey(course.name, level)] = true
        }
    }
}
