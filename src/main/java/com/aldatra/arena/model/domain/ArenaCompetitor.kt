/*
 * Carries a generated opponent between screens: writeToParcel and createFromParcel handle the five
 * fields in the same order, so any added field must go into both at the same position.
 */
package com.aldatra.arena.model.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * A generated opponent. chancePercent is its chance to answer a round right, timeLimit the time
 * in milliseconds it needs for one answer.
 */
data class ArenaCompetitor(
    @StringRes val titleResId: Int,
    val rating: Int,
    val chancePercent: Int,
    val timeLimit: Long,
    val avatarResId: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeInt(titleResId)
        it.writeInt(rating)
        it.writeInt(chancePercent)
        it.writeLong(timeLimit)
        // A missing avatar is written as 0 and read back as null, so an avatarResId of 0 also
        // comes back as null.
        it.writeInt(avatarResId ?: 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArenaCompetitor> {
        override fun createFromParcel(parcel: Parcel): ArenaCompetitor {
            return ArenaCompetitor(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt().takeIf { it != 0 }
            )
        }

        override fun newArray(size: Int): Array<ArenaCompetitor?> {
            return arrayOfNulls(size)
        }
    }
}
