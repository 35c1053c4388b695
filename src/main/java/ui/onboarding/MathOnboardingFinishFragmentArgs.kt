/*
 * Reads the onboarding finish screen's navigation argument from a Bundle into an immutable data
 * class.
 */
package ui.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class MathOnboardingFinishFragmentArgs(val isAfterSubscriptionMode: Boolean) :
    NavArgs {

    companion object {

        /** @suppress */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MathOnboardingFinishFragmentArgs {
            bundle.classLoader = MathOnboardingFinishFragmentArgs::class.java.classLoader
            val __isAfterSubscriptionMode : Boolean
            // A missing key yields false rather than failing, so a bundle without the flag opens
            // in non-subscription mode.
            if (bundle.containsKey("isAfterSubscriptionMode")) {
                __isAfterSubscriptionMode = bundle.getBoolean("isAfterSubscriptionMode")
            } else {
                __isAfterSubscriptionMode = false
            }
            return MathOnboardingFinishFragmentArgs(__isAfterSubscriptionMode)
        }
    }
}
