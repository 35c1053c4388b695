/*
 * A feedback option with a position, a target step and text, compared by all three fields and made
 * Parcelable by hand through a nested creator exposed as CREATOR.
 */
package com.aldatra.feedback.model

import android.os.Parcel
import android.os.Parcelable

class FeedbackVariant(
    private val position: Int,
    val step: FeedbackStep,
    val text: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackVariant) return false

        if (position != other.position) return false
        if (step != other.step) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position
        result = 31 * result + step.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedbackVariant(position=$position, step=$step, text=$text)"
    }

    /**
     * The field order here must match the reads in createFromParcel, since a Parcel is read back
     * sequentially.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeParcelable(step, flags)
        dest.writeString(text)
    }

    class FeedbackVariantCreator : Parcelable.Creator<FeedbackVariant> {
        override fun createFromParcel(parcel: Parcel): FeedbackVariant {
            return FeedbackVariant(
                parcel.readInt(),
                parcel.readParcelable(FeedbackVariant::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FeedbackVariant?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable unmarshalling looks up
         * by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackVariant> = FeedbackVariantCreator()
    }
}
