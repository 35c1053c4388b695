/*
 * Builds the navigation actions that leave the course level screen: one to a true/false screen,
 * one to a two-phases screen and one to a finish screen. The action classes are private, so the
 * companion functions are the only way to create them, and they return plain NavDirections. Each
 * action stores its arguments as fields and has a fixed action id. It packs those fields into a
 * Bundle under string keys whenever arguments is read. Equality and hashing follow the stored
 * arguments, so two actions built from equal models compare equal.
 */
package com.aldatra.courses.ui.level

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldatra.courses.R
import com.aldatra.courses.model.domain.screen.CourseLevelFinishScreenState
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import java.io.Serializable

abstract class CourseLevelDirections {

    companion object {

        /**
         * Returns an action whose only argument is levelModel, stored under the key "levelModel".
         */
        fun trueFalseAction(levelModel: CourseLevelScreenDomainModel): NavDirections =
            IxveLixTrueFalseAction(levelModel)

        fun twoPhasesAction(levelModel: CourseLevelScreenDomainModel): NavDirections =
            IxveLixTwoPhasesAction(levelModel)

        /**
         * The finish action carries two arguments, finishState and levelModel, and packs them in
         * that order.
         */
        fun finishAction(
            finishState: CourseLevelFinishScreenState,
            levelModel: CourseLevelScreenDomainModel,
        ): NavDirections =
            CourseLevelFinishAction(finishState, levelModel)
    }

    private class IxveLixTrueFalseAction(
        private val levelModel: CourseLevelScreenDomainModel
    ) : NavDirections {

        override val actionId = R.id.action_courseLevelFragment_to_ixveLixTrueFalseFragment

        /**
         * A fresh Bundle is built on every read, so changes a caller makes to the returned Bundle
         * do not reach later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class, not on the runtime object, so every
                // call takes the same branch. Parcelable is tested first, so a type that
                // implements both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    result.putParcelable("levelModel", this.levelModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    result.putSerializable("levelModel", this.levelModel as Serializable)
                } else {
                    // Reached only when the model type implements neither interface. The failure
                    // then happens when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(CourseLevelScreenDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        /**
         * Two actions are equal only when both are this class and their levelModel values are
         * equal by the model's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IxveLixTrueFalseAction) return false
            if (this.levelModel != other.levelModel) return false

            return true
        }

        override fun hashCode(): Int {
            return levelModel.hashCode()
        }

        override fun toString(): String {
            return "ActionCourseLevelFragmentToIxveLixTrueFalseFragment(levelModel=$levelModel)"
        }
    }


    /**
     * Has the same shape as the true/false action and differs only in its action id and toString
     * text.
     */
    private class IxveLixTwoPhasesAction(
        private val levelModel: CourseLevelScreenDomainModel
    ) : NavDirections {

        override val actionId = R.id.action_courseLevelFragment_to_ixveLixTwoPhasesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    result.putParcelable("levelModel", this.levelModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    result.putSerializable("levelModel", this.levelModel as Serializable)
                } else {
                    throw UnsupportedOperationException(CourseLevelScreenDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IxveLixTwoPhasesAction) return false
            if (this.levelModel != other.levelModel) return false

            return true
        }

        override fun hashCode(): Int {
            return levelModel.hashCode()
        }

        override fun toString(): String {
            return "ActionCourseLevelFragmentToIxveLixTwoPhasesFragment(levelModel=$levelModel)"
        }

    }

    private class CourseLevelFinishAction(
        private val finishState: CourseLevelFinishScreenState,
        private val levelModel: CourseLevelScreenDomainModel,
    ) : NavDirections {
        override val actionId: Int = R.id.action_courseLevelFragment_to_courseLevelFinishFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // finishState is packed before levelModel. If finishState's type implements
                // neither interface, the exception is thrown before levelModel is added.
                if (Parcelable::class.java.isAssignableFrom(CourseLevelFinishScreenState::class.java)) {
                    result.putParcelable("finishState", this.finishState as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CourseLevelFinishScreenState::class.java)) {
                    result.putSerializable("finishState", this.finishState as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CourseLevelFinishScreenState::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    result.putParcelable("levelModel", this.levelModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    result.putSerializable("levelModel", this.levelModel as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        CourseLevelScreenDomainModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CourseLevelFinishAction) return false
            // finishState is compared first and then levelModel, and both must match.
            if (this.finishState != other.finishState) return false
            if (this.levelModel != other.levelModel) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines both argument hashes with the multiplier 31. For example, hashes 2 and 5
            // give 31 * 2 + 5 = 67, while swapping them gives 157, so the order of the fields
            // matters.
            var result = finishState.hashCode()
            result = 31 * result + levelModel.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionCourseLevelFragmentToCourseLevelFinishFragment(" +
                    "finishState=$finishState, levelModel=$levelModel)"
        }
    }
}
