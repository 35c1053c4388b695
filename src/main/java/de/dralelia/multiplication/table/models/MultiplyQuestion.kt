/*
 * Stores one multiplication question together with the user's answer and the correct answer, all
 * as strings. It writes them to and reads them from a Parcel in the fixed order question,
 * userAnswer, correctAnswer.
 */
package de.dralelia.multiplication.table.models

import android.os.Parcel
import android.os.Parcelable

data class MultiplyQuestion(
    val question: String,
    val userAnswer: String,
    val correctAnswer: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(userAnswer)
        parcel.writeString(correctAnswer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiplyQuestion> {
        /**
         * Reads the strings in the same order they were written. Each !! turns a null read into a
         * NullPointerException instead of a null field.
         */
        override fun createFromParcel(parcel: Parcel): MultiplyQuestion {
            return MultiplyQuestion(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MultiplyQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
