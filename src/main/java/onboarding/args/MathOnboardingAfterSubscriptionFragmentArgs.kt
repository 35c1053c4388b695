/*
 * Navigation argument holder for one boolean flag read from a fragment's argument bundle.
 * fromBundle sets the bundle's class loader and falls back to false when the key is absent.
 */
package onboarding.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class MathOnboardingAfterSubscriptionFragmentArgs(val isAfterBottomSheetMode: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MathOnboardingAfterSubscriptionFragmentArgs(
            isAfterBottomSheetMode = bundle.parseIsAfterBottomSheetMode()
        )

        private fun Bundle.parseIsAfterBottomSheetMode(): Boolean {
            this.classLoader = MathOnboardingAfterSubscriptionFragmentArgs::class.java.classLoader
            return if (containsKey(KEY_MODE)) {
                getBoolean(KEY_MODE)
            } else {
                false
            }
        }

        private const val KEY_MODE = "isAfterBottomSheetMode"
    }
}
