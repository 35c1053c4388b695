/*
 * Builds the navigation actions that leave the level finish screen. A private NavDirections
 * carries the level model to the level screen, and a pass-through to CourseLevelsDirections opens
 * the levels at a given index. The private constructor leaves the class as a holder for the
 * companion factories.
 */
package com.aldatra.courses.ui.finish

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldatra.courses.R
import com.aldatra.courses.model.domain.config.CourseConfig
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import ui.CourseLevelsDirections
import java.io.Serializable

abstract class FinishFragmentDirections private constructor() {
    private class ToCourseLevelAction(
        private val levelModel: CourseLevelScreenDomainModel
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_courseFinishLevelFragment_to_courseLevelFragment

        /**
         * A fresh Bundle is built on every read. The type check runs at runtime and prefers
         * Parcelable over Serializable. It throws only when arguments is read, not when the action
         * is created.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                bundle.putParcelable("levelModel", levelModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                bundle.putSerializable("levelModel", levelModel as Serializable)
            } else {
                throw UnsupportedOperationException(
                    CourseLevelScreenDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return bundle
        }

        /**
         * Equality and hashCode rest only on levelModel, so two actions for equal models compare
         * equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCourseLevelAction) return false

            if (levelModel != other.levelModel) return false

            return true
        }

        override fun hashCode(): Int {
            return levelModel.hashCode()
        }

        override fun toString(): String {
            return "ActionCourseFinishLevelFragmentToCourseLevelFragment(levelModel=$levelModel)"
        }
    }

    companion object {
        fun actionToCourseLevel(levelModel: CourseLevelScreenDomainModel): NavDirections =
            ToCourseLevelAction(levelModel)

        /**
         * levelIndex is passed through unchanged, so the caller supplies the already-advanced
         * index.
         */
        fun actionToCourseConfig(courseConfig: CourseConfig, levelIndex: Int): NavDirections =
            CourseLevelsDirections.toCourseLevels(courseConfig, levelIndex)
    }
}
