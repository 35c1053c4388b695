/*
 * Builds the navigation directions that the course screen uses: one action carries a level model
 * as an argument, and the rest carry only a destination action id. The outer class has a private
 * constructor and the argument-carrying class is private, so callers get instances only through
 * the companion object's factory functions. The arguments bundle is built fresh on every read, and
 * the model's class is checked at runtime to choose how it is stored.
 */
package com.aldatra.courses.ui.course

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldatra.courses.R
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import java.io.Serializable

abstract class CourseFragmentDirections private constructor() {

    /**
     * Navigation action to the level screen; its only payload is the level model, stored under the
     * key "levelModel".
     */
    private class ActionCourseFragmentToCourseLevelFragment(
        val levelModel: CourseLevelScreenDomainModel
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_courseFragment_to_courseLevelFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a model that implements both is stored
            // as Parcelable; if it implements neither, this getter throws whenever navigation
            // reads the arguments.
            if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                result.putParcelable("levelModel", this.levelModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(
                    CourseLevelScreenDomainModel::class.java
                )
            ) {
                result.putSerializable("levelModel", this.levelModel as Serializable)
            } else {
                throw UnsupportedOperationException(CourseLevelScreenDomainModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * Equality depends only on levelModel, which matches hashCode, so two actions built from
         * equal models compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionCourseFragmentToCourseLevelFragment) return false
            if (levelModel != other.levelModel) return false
            return true
        }

        override fun hashCode(): Int {
            var result = levelModel.hashCode()
            return result
        }

        override fun toString(): String = "ActionCourseFragmentToCourseLevelFragment(levelModel=${levelModel})"
    }

    /**
     * Apart from the level action, these directions are plain action ids with an empty payload.
     */
    public companion object {
        fun actionCourseFragmentToCourseLevelFragment(levelModel: CourseLevelScreenDomainModel):
                NavDirections = ActionCourseFragmentToCourseLevelFragment(levelModel)

        fun actionToRewardedVideoAndSubscription(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_rewarded_video_and_subscription)

        fun actionToRewardedVideo(): NavDirections = ActionOnlyNavDirections(R.id.action_to_rewarded_video)

        fun actionToSubscription(): NavDirections = ActionOnlyNavDirections(R.id.action_to_subscription)
    }
}
