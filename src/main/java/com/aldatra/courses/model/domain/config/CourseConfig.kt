/*
 * Holds a course's type, unlock method and ordered level list, read from JSON keys via Gson and
 * passed between Android components as a Parcelable. The parcel layout is positional, with no
 * field tags, so writeToParcel and createFromParcel must stay in the same order. Other parcelables
 * embed this layout inline.
 */
package com.aldatra.courses.model.domain.config

import android.os.Parcel
import android.os.Parcelable
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.model.CourseUnlockMethod
import com.google.gson.annotations.SerializedName

data class CourseConfig(
        @SerializedName("id") val courseType: CourseType,
        @SerializedName("unlock_method") val unlockMethod: CourseUnlockMethod,
        @SerializedName("levels") val levels: List<CourseLevelConfig>
) : Parcelable {

        /**
         * Enums are written by name, then the level count, then each level inline without a class
         * marker, so the reader must know the exact layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(courseType.name)
                dest.writeString(unlockMethod.name)
                dest.writeInt(levels.size)
                levels.forEach { it.writeToParcel(dest, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CourseConfig> {

                /**
                 * valueOf throws IllegalArgumentException for an unknown name, and !! throws if a
                 * string is null. A count of 0 yields an empty level list.
                 */
                override fun createFromParcel(parcel: Parcel): CourseConfig {
                        val courseType = CourseType.valueOf(parcel.readString()!!)
                        val unlockMethod = CourseUnlockMethod.valueOf(parcel.readString()!!)
                        val size = parcel.readInt()
                        // Reads exactly size entries, consuming the parcel in the same order the
                        // levels were written.
                        val levels = ArrayList<CourseLevelConfig>(size)
                                .apply {
                                       repeat(size) {
                                               add(CourseLevelConfig.createFromParcel(parcel))
                                       }
                                }
                        return CourseConfig(courseType, unlockMethod, levels)
                }

                override fun newArray(size: Int): Array<CourseConfig?> {
                        return arrayOfNulls(size)
                }
        }
}
