/*
 * Carries a finished game's right-answer count and total question count as a Parcelable, so the
 * pair can be handed to another screen.
 */
package com.aldatra.courses.ui.game.model

import android.os.Parcel
import android.os.Parcelable

data class GameResultModel(val rightAnswersCount:Int, val allQuestionsCount:Int) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rightAnswersCount)
        dest.writeInt(allQuestionsCount)
    }

    companion object CREATOR : Parcelable.Creator<GameResultModel> {
        override fun createFromParcel(parcel: Parcel): GameResultModel {
            // Kotlin evaluates arguments left to right, so the first readInt fills
            // rightAnswersCount, matching the order writeToParcel writes them.
            return GameResultModel(parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<GameResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
