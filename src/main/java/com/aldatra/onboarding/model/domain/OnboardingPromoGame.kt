/*
 * Holds the title, subtitle and image resource ids of one promoted game and implements Parcelable
 * by hand so it can be written to and rebuilt from a Parcel.
 */
package com.aldatra.onboarding.model.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingPromoGame(
    @StringRes val titleResId: Int,
    @StringRes val subTitleResId: Int,
    @DrawableRes val drawableResId: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel: title, subtitle, then
        // drawable.
        dest.writeInt(titleResId)
        dest.writeInt(subTitleResId)
        dest.writeInt(drawableResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class OnboardingPromoGameCreator : Parcelable.Creator<OnboardingPromoGame> {
        override fun createFromParcel(parcel : Parcel) = OnboardingPromoGame(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
        override fun newArray(size: Int): Array<OnboardingPromoGame?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android runtime looks up by that
         * name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingPromoGame> = OnboardingPromoGameCreator()
    }
}
