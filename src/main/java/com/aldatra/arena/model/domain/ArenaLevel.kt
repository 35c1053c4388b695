package com.aldatra.arena.model.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * One step of the arena ladder. requiredExperience is the total experience that completes this
 * level; difficulty is the arena complication level played at it.
 */
data class ArenaLevel(
    val number: Int,
    val requiredExperience: Int,
    val difficulty: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.let {
        it.writeInt(number)
        it.writeInt(requiredExperience)
        it.writeInt(difficulty)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ArenaLevel> {
        override fun createFromParcel(parcel: Parcel): ArenaLevel {
            return ArenaLevel(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ArenaLevel?> {
            return arrayOfNulls(size)
        }

        /**
         * The ladder: 11 levels, the last one has no next level.
         */
        val levels: List<ArenaLevel> = listOf(50, 120, 220, 350, 520, 730, 1000, 1350, 1800, 2400, 3200)
            .mapIndexed { index, required -> ArenaLevel(index + 1, required, index + 1) }

        /**
         * The first level whose requiredExperience is not yet reached, or the last level.
         */
        fun forExperience(experience: Int): ArenaLevel =
            levels.firstOrNull { experience < it.requiredExperience } ?: levels.last()
    }
}
