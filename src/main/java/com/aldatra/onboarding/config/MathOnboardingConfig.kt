/*
 * Holds the onboarding settings. Gson fills them from the snake_case keys named in the
 * annotations, and Android passes them between components as a Parcelable.
 */
package com.aldatra.onboarding.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize generates the parcel code from the constructor properties, so the stage type must also
 * be one that Parcelize can write.
 */
@Parcelize
data class MathOnboardingConfig(
    @SerializedName("stages")
    val stages: List<MathOnboardingStage>,
    @SerializedName("is_subscription_enabled")
    val isSubscriptionEnabled: Boolean,
    @SerializedName("is_after_subscription_enabled")
    val isAfterSubscriptionEnabled: Boolean,
    @SerializedName("is_bottom_sheet_onboarding_subs_enabled")
    val isBottomSheetOnboardingSubsEnabled: Boolean,
    @SerializedName("is_bottom_sheet_onboarding_subs_discount_enabled")
    val isBottomSheetOnboardingSubsDiscountEnabled: Boolean,
    @SerializedName("is_onb_areas_to_improve_vertical")
    val isOnbAreasToImproveVertical: Boolean,
    @SerializedName("is_other_gender_enabled")
    val isOtherGenderEnabled: Boolean,
    @SerializedName("close_button_delay_subscription_page")
    val closeButtonDelaySubscriptionPage: Long,
    @SerializedName("close_button_delay_after_subscription_page")
    val closeButtonDelayAfterSubscriptionPage: Long,
) : Parcelable {

    /**
     * Returns false when the stage list is empty and true once it holds at least one stage.
     */
    fun hasStages() = stages.isNotEmpty()

}
