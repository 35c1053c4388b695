/*
 * Packs the current and next levels, the user, a progress percentage and the allDorveVio flag into
 * one Parcelable. Fields are written and read strictly in the same order. Both levels share a
 * type, so swapping their order on only one side would not fail; it would silently swap curLevel
 * and nextLevel.
 */
package com.aldatra.arena.model.screen

import android.os.Parcel
import android.os.Parcelable

import com.aldatra.arena.model.domain.ArenaLevel
import com.aldatra.arena.model.domain.ArenaUser

data class ArenaProfileScreenModel(
    val curLevel: ArenaLevel,
    val nextLevel: ArenaLevel,
    val user: ArenaUser,
    val progressPercent: Int,
    val allDorveVio: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        curLevel.writeToParcel(it, flags)
        nextLevel.writeToParcel(it, flags)
        user.writeToParcel(it, flags)
        it.writeInt(progressPercent)
        // The Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        it.writeInt(if (allDorveVio) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR :
        Parcelable.Creator<ArenaProfileScreenModel> {
        override fun createFromParcel(parcel: Parcel): ArenaProfileScreenModel {
            return ArenaProfileScreenModel(
                ArenaLevel.CREATOR.createFromParcel(parcel),
                ArenaLevel.CREATOR.createFromParcel(parcel),
                ArenaUser.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ArenaProfileScreenModel?> {
            return arrayOfNulls(size)
        }
    }
}
