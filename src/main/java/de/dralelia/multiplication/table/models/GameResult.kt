/*
 * Holds a finished game's outcome: an allQuestions value of type Complication and a complication
 * list of MultiplyQuestion. It flattens this into an Android Parcel. writeToParcel writes
 * allQuestions, then the list size, then each question, and CREATOR reads them back in exactly
 * that order, so the two must change together.
 */
package de.dralelia.multiplication.table.models

import android.os.Parcel
import android.os.Parcelable
import de.dralelia.multiplication.table.ui.gameplay.model.Complication

data class GameResult(
    val allQuestions: Complication,
    val complication: List<MultiplyQuestion>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(allQuestions, flags)
        // The count tells the reader how many entries follow. For three questions it writes 3 and
        // then three string triples.
        parcel.writeInt(complication.size)
        // Questions are written inline through their own writeToParcel rather than as parcelables,
        // so no class name is stored and only MultiplyQuestion.createFromParcel can read them
        // back.
        complication.onEach { question ->
            question.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameResult> {
        override fun createFromParcel(parcel: Parcel): GameResult {
            // !! throws NullPointerException if readParcelable returns null.
            return GameResult(
                parcel.readParcelable(GameResult::class.java.classLoader)!!,
                ArrayList<MultiplyQuestion>().also {
                    val count = parcel.readInt()

                    // index is unused; each pass consumes one question's three strings from the
                    // parcel.
                    repeat(count) { index ->
                        it.add(MultiplyQuestion.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<GameResult?> {
            return arrayOfNulls(size)
        }
    }
}
