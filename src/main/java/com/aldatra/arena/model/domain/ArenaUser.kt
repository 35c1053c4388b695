/*
 * Holds the player's arena record and passes it through a Parcel; the ten fields are written and
 * read in one fixed order, so both methods must change together. level is worked out from
 * experience on each read and is independent of the stored arenaLevel: with 130 experience, level
 * is 3, since 130 passes 50 and 120 but is under 220.
 */
package com.aldatra.arena.model.domain

import android.os.Parcel
import android.os.Parcelable

data class ArenaUser(
    val experience: Int,
    val games: Int,
    val wins: Int,
    val draws: Int,
    val losses: Int,
    val name: String,
    val correctAnswersCount: Int = 0,
    val winStreak: Int = 0,
    val avatarResId: Int? = null,
    val arenaLevel: Int = 0
) : Parcelable {

    /**
     * The ladder level reached with the current experience.
     */
    val level: Int
        get() = ArenaLevel.forExperience(experience).number

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeInt(experience)
        it.writeInt(games)
        it.writeInt(wins)
        it.writeInt(draws)
        it.writeInt(losses)
        it.writeString(name)
        it.writeInt(correctAnswersCount)
        it.writeInt(winStreak)
        // 0 is never a resource id, so it stands for no avatar.
        it.writeInt(avatarResId ?: 0)
        it.writeInt(arenaLevel)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArenaUser> {
        override fun createFromParcel(parcel: Parcel): ArenaUser {
            // A null string read from the parcel becomes an empty name, and an avatar stored as 0
            // becomes null again.
            return ArenaUser(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ArenaUser?> {
            return arrayOfNulls(size)
        }
    }
}
