/*
 * Describes where a power memo run starts: a complexity plus a starting complexity score and
 * level, both 0 by default. It is Parcelable so it can be handed to PowerMemoActivity or nested
 * inside a game-over parcel.
 */
package de.dralelia.multiplication.table.ui.other_games.memo.model

import android.os.Parcel
import android.os.Parcelable
import de.dralelia.multiplication.table.ui.other_games.memo.generator.PowerMemoComplexity

data class PowerMemoInitialStateGame(
    val complexity: PowerMemoComplexity,
    val initialComplexityScore: Int = 0,
    val initialLevel: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(complexity)
        parcel.writeInt(initialComplexityScore)
        parcel.writeInt(initialLevel)
    }

    companion object CREATOR : Parcelable.Creator<PowerMemoInitialStateGame> {
        /**
         * Fields are read in exactly the order writeToParcel writes them, and the complexity comes
         * back through Java serialization before the cast.
         */
        override fun createFromParcel(parcel: Parcel) = PowerMemoInitialStateGame(
            complexity = parcel.readSerializable() as PowerMemoComplexity,
            initialComplexityScore = parcel.readInt(),
            initialLevel = parcel.readInt()
        )

        override fun newArray(size: Int): Array<PowerMemoInitialStateGame?> = arrayOfNulls(size)
    }
}
