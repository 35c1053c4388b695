package app.onboarding2

import com.aldatra.onboarding.config.MathOnboardingStage

/**
 * What the onboarding screens ask of their host activity: the remote-configured switches and
 * delays, the stage sequence, the privacy and terms links and the end of onboarding.
 */
interface BaseMathOnboardingActivityInterface {
    fun isBottomSheetSubsDiscountEnabled(): Boolean

    fun isSubscriptionSkusAvailable(): Boolean

    fun hasFinishStage(): Boolean

    fun isBottomSheetSubsEnabled(): Boolean

    fun isAfterSubscriptionEnabled(): Boolean

    fun isOnbAreasToImproveVertical(): Boolean

    fun getCloseButtonDelaySubscriptionPage(): Long

    fun getCloseButtonDelayAfterSubscriptionPage(): Long

    fun isOtherGenderEnabled(): Boolean

    fun getPickYourPlanDescription(): String

    fun openPrivacyPolicy()

    fun openTerms()

    fun navigateBack()

    fun nextStage(): MathOnboardingStage?

    fun markOnboardingShown()

    fun isSubscribed(): Boolean

    fun markSubscribed()

    fun onFinishOnboarding()
}
