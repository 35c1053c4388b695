package com.aldatra.onboarding.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

@Parcelize
data class MathOnboardingConfig(
    @c_2("stages")
    val stages: List<MathOnboardingStage>,
    @c_2("is_subscription_enabled")
    val isSubscriptionEnabled: Boolean,
    @c_2("is_after_subscription_enabled")
    val isAfterSubscriptionEnabled: Boolean,
    @c_2("is_bottom_sheet_onboarding_subs_enabled")
    val isBottomSheetOnboardingSubsEnabled: Boolean,
    @c_2("is_bottom_sheet_onboarding_subs_discount_enabled")
    val isBottomSheetOnboardingSubsDiscountEnabled: Boolean,
    @c_2("is_onb_areas_to_improve_vertical")
    val isOnbAreasToImproveVertical: Boolean,
    @c_2("is_other_gender_enabled")
    val isOtherGenderEnabled: Boolean,
    @c_2("close_button_delay_subscription_page")
    val closeButtonDelaySubscriptionPage: Long,
    @c_2("close_button_delay_after_subscription_page")
    val closeButtonDelayAfterSubscriptionPage: Long,
) : Parcelable {

    /**
     * False for an empty stages list.
     */
    fun hasStages() = stages.isNotEmpty()

}
