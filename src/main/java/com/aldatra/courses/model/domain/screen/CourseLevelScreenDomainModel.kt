/*
 * Carries what a level screen needs: the level's index and name, whether it is theory, and the
 * whole course config. It is parcelled positionally, with the config embedded inline after the
 * scalar fields.
 */
package com.aldatra.courses.model.domain.screen

import android.os.Parcel
import android.os.Parcelable
import com.aldatra.courses.model.domain.config.CourseConfig

data class CourseLevelScreenDomainModel(
        val levelIndex: Int,
        val levelName: String,
        val isTheory: Boolean,
        val courseConfig: CourseConfig
) : Parcelable {

        /**
         * The order is index, name, theory flag as 1 or 0, then the config; the config goes last
         * because its length depends on its level count.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(levelIndex)
                dest.writeString(levelName)
                dest.writeInt(if (isTheory) 1 else 0)
                courseConfig.writeToParcel(dest, flags)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<CourseLevelScreenDomainModel> {
                /**
                 * The arguments are read left to right to mirror writeToParcel; !! fails if the
                 * name string comes back null.
                 */
                override fun createFromParcel(parcel: Parcel): CourseLevelScreenDomainModel {
                        return CourseLevelScreenDomainModel(
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt() != 0,
                                CourseConfig.createFromParcel(parcel)
                        )
                }

                override fun newArray(size: Int): Array<CourseLevelScreenDomainModel?> {
                        return arrayOfNulls(size)
                }
        }
}
