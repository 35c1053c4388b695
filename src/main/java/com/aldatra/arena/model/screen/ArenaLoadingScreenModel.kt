/*
 * Packs a competitor, user, complication and game type into one Parcelable. writeToParcel writes
 * the three nested objects through their own writeToParcel and then the game type as its enum
 * name. CREATOR reads them back through each type's CREATOR in that same order, so any change to
 * one side must be mirrored on the other.
 */
package com.aldatra.arena.model.screen

import android.os.Parcel
import android.os.Parcelable

import com.aldatra.arena.model.complication.ArenaComplication
import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser

data class ArenaLoadingScreenModel(
    val competitor: ArenaCompetitor,
    val user: ArenaUser,
    val complication: ArenaComplication,
    val gameType: ArenaGameType
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        competitor.writeToParcel(it, flags)
        user.writeToParcel(it, flags)
        complication.writeToParcel(it, flags)
        // The game type is stored by name, so renaming an enum constant makes valueOf throw when
        // an older parcel is read.
        it.writeString(gameType.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArenaLoadingScreenModel> {
        override fun createFromParcel(parcel: Parcel): ArenaLoadingScreenModel {
            return ArenaLoadingScreenModel(
                ArenaCompetitor.CREATOR.createFromParcel(parcel),
                ArenaUser.CREATOR.createFromParcel(parcel),
                ArenaComplication.CREATOR.createFromParcel(parcel),
                ArenaGameType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ArenaLoadingScreenModel?> {
            return arrayOfNulls(size)
        }
    }
}
