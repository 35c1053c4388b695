package com.aldatra.arena.model.complication

import android.os.Parcel
import android.os.Parcelable

/**
 * What a battle is played with: id names the game type (its ordinal), level the difficulty the
 * game generates its questions for.
 */
data class ArenaComplication(
    val id: Int,
    private val level: Int
) : Parcelable {

    fun level(): Int = level

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeInt(id)
        it.writeInt(level)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArenaComplication> {
        override fun createFromParcel(parcel: Parcel): ArenaComplication {
            return ArenaComplication(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ArenaComplication?> {
            return arrayOfNulls(size)
        }
    }
}
