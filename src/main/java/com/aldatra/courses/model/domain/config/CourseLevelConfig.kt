/*
 * Holds one level's availability, read from the "availability" JSON key and parcelled as its enum
 * name. CourseConfig writes and reads these inline, one after another.
 */
package com.aldatra.courses.model.domain.config

import android.os.Parcel
import android.os.Parcelable
import com.aldatra.courses.model.CourseLevelAvailability
import com.google.gson.annotations.SerializedName

data class CourseLevelConfig(
        @SerializedName("availability")
        val availability: CourseLevelAvailability
) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(availability.name)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CourseLevelConfig> {
                /**
                 * Reads back the single name string; a name unknown to CourseLevelAvailability
                 * makes valueOf throw, and a null string fails at !!.
                 */
                override fun createFromParcel(parcel: Parcel): CourseLevelConfig {
                        return CourseLevelConfig(
                                availability = CourseLevelAvailability.valueOf(parcel.readString()!!))
                }

                override fun newArray(size: Int): Array<CourseLevelConfig?> {
                        return arrayOfNulls(size)
                }
        }
}
