package app.onboarding.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One intro page of the onboarding preview. */
data class PreviewPageData(
    @StringRes val titleResId: Int,
    @StringRes val subTitleResId: Int,
    @DrawableRes val drawableResId: Int,
    @DrawableRes val finishDrawableResId: Int,
)
