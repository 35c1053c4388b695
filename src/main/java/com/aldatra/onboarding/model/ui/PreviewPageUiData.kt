/*
 * Carries the resources for one preview page (title, subtitle, a main drawable and a finish
 * drawable) as Int ids. It is a plain class, not a data class, so equality is by identity, and it
 * is parcelled by hand.
 */
package com.aldatra.onboarding.model.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class PreviewPageUiData(
    @StringRes val titleResId: Int,
    @StringRes val subTitleResId: Int,
    @DrawableRes val drawableResId: Int,
    @DrawableRes val finishDrawableResId: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Four ints go out in field order and createFromParcel reads them back by position, so
        // reordering either side swaps resources silently.
        dest.writeInt(titleResId)
        dest.writeInt(subTitleResId)
        dest.writeInt(drawableResId)
        dest.writeInt(finishDrawableResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class PreviewPageUiDataCreator : Parcelable.Creator<PreviewPageUiData> {
        override fun createFromParcel(parcel: Parcel): PreviewPageUiData = PreviewPageUiData(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PreviewPageUiData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewPageUiData> = PreviewPageUiDataCreator()
    }

}
