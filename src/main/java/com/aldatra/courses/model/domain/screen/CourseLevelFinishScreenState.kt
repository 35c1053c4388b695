/*
 * Describes the result of a finished level as either Theory or Training, both carrying the course
 * config. Each subtype has its own CREATOR, and the parcel holds no subtype marker, so the reader
 * must already know which subtype to read. isPassed reports the stored flag of whichever subtype
 * is present.
 */
package com.aldatra.courses.model.domain.screen

import android.os.Parcel
import android.os.Parcelable
import com.aldatra.courses.model.domain.config.CourseConfig

sealed class CourseLevelFinishScreenState : Parcelable {
    /**
     * Sealed subclasses make this when exhaustive; the result is the stored flag, not a value
     * recomputed from scores.
     */
    val isPassed: Boolean get() = when (this) {
        is Theory -> isTheoryPassed
        is Training -> isTrainingPassed
    }

    class Theory(
            private val courseConfig: CourseConfig,
            val isTheoryPassed: Boolean
    ) : CourseLevelFinishScreenState() {

        /**
         * Writes the config first, then the passed flag as 1 or 0; createFromParcel reads in the
         * same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            courseConfig.writeToParcel(dest, flags)
            dest.writeInt(if (isTheoryPassed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Theory> {
            override fun createFromParcel(parcel: Parcel): Theory {
                return Theory(
                        courseConfig = CourseConfig.createFromParcel(parcel),
                        isTheoryPassed = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Theory?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Training(
            private val courseConfig: CourseConfig,
            val correctCount: Int,
            val totalCount: Int,
            val requiredPercent: Int,
            val isTrainingPassed: Boolean
    ) : CourseLevelFinishScreenState() {

        /**
         * Uses float division and is independent of isTrainingPassed. For example, 7/10 gives 70,
         * which meets a requirement of 70; 1/3 gives about 33.33, so 33 passes and 34 fails. With
         * totalCount 0 the ratio is NaN when correctCount is 0, so the check fails, or Infinity
         * otherwise, so it passes.
         */
        val isScoreSufficient: Boolean get() {
            return requiredPercent <= correctCount.toFloat() / totalCount.toFloat() * 100
        }

        /**
         * The order is config, correct, total, required, then the flag; the positional constructor
         * call in createFromParcel relies on this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            courseConfig.writeToParcel(dest, flags)
            dest.writeInt(correctCount)
            dest.writeInt(totalCount)
            dest.writeInt(requiredPercent)
            dest.writeInt(if (isTrainingPassed) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Training> {
            /**
             * Kotlin evaluates arguments left to right, so each readInt lands on the field that
             * was written in that slot.
             */
            override fun createFromParcel(parcel: Parcel): Training {
                return Training(
                        CourseConfig.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Training?> {
                return arrayOfNulls(size)
            }
        }
    }
}
