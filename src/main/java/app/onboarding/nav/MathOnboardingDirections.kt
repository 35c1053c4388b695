/*
 * Builds NavDirections for the global actions of the math onboarding navigation graph. Six actions
 * carry no arguments and use ActionOnlyNavDirections with just an id. toAfterSubscription and
 * toFinish each wrap one boolean in a private data class whose arguments getter builds a fresh
 * Bundle on each read.
 */
package app.onboarding.nav

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldatra.math.onboarding.R

/**
 * The private constructor leaves the companion as the only entry point. Each Bundle key must match
 * the argument name the destination reads, and toFinish passes false when no mode is given.
 */
abstract class MathOnboardingDirections private constructor() { companion object actions { fun toAfterSubscription(isAfterBottomSheetMode: Boolean): NavDirections = ActionGlobalToMathOnboardingAfterSubscriptionFragment(isAfterBottomSheetMode); fun toMainScreen(): NavDirections { return ActionOnlyNavDirections(R.id.ActionGlobalToMathOnboardingMainScreenFragment) }; fun toFinish(isAfterSubscriptionMode: Boolean = false): NavDirections = ActionGlobalToMathOnboardingFinishFragment(isAfterSubscriptionMode); fun toPaywall(): NavDirections{ return ActionOnlyNavDirections(R.id.ActionGlobalToMathOnboardingPaywallFragment) }; fun toLevelSelect(): NavDirections{ return ActionOnlyNavDirections(R.id.ActionGlobalToMathOnboardingLevelSelectFragment) }; fun toCourses(): NavDirections{ return ActionOnlyNavDirections(R.id.ActionGlobalToMathOnboardingCourses) }; fun toSettings(): NavDirections{ return ActionOnlyNavDirections(R.id.ActionGlobalToMathOnboardingSettings) }; fun toProfile(): NavDirections{ return ActionOnlyNavDirections(R.id.ActionGlobalToMathOnboardingProfile) } }; private data class ActionGlobalToMathOnboardingAfterSubscriptionFragment( val isAfterBottomSheetMode: Boolean ) : NavDirections { override val actionId: Int = R.id.action_global_to_math_onboarding_after_subscription_fragment; override val arguments: Bundle get() { val result = Bundle(); result.putBoolean("isAfterBottomSheetMode", this.isAfterBottomSheetMode); return result } }; private data class ActionGlobalToMathOnboardingFinishFragment( val isAfterSubscriptionMode: Boolean ) : NavDirections { override val actionId: Int = R.id.action_global_to_math_onboarding_finish_fragment; override val arguments: Bundle get() { val result = Bundle(); result.putBoolean("isAfterSubscriptionMode", this.isAfterSubscriptionMode); return result } } }
