/*
 * Holds the onboarding preferences DataStore obtained from the given context.
 */
package app.onboarding3

import android.content.Context

class OnboardingStore(context: Context) {
    val dataStore = context.getDataStore3()
}
