/*
 * Keeps the app-wide premium flag in step with billing. Each time the repository's premium value
 * changes, the billing value is applied and saved to AppPrefs when there are no purchases.
 * Otherwise the saved AppPrefs flag wins and is left unchanged. Analytics is told which value was
 * applied.
 */
package de.dralelia.multiplication.table

import android.app.Application
import app.analytics3.AnalyticsInitializer
import app.common.AppPrefs
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.distinctUntilChanged

object PremiumListener {

    suspend fun startPremiumStateListening(application: Application) {
        val repository = application.getBillingRepository()
        repository.isPremium().distinctUntilChanged().collect { isPremium ->
            val noPurchases = repository.purchases.count() == 0
            val isPremiumAllowed = AppPrefs.hasSubscription()

            if (noPurchases) {
                // Setting LiveData.value needs the main thread, which the lifecycleScope caller in
                // TableApplication provides.
                application.getPremiumState().value = isPremium
                AppPrefs.setHasSubscription(isPremium)
                AnalyticsInitializer.setPremiumUser(isPremium)
            } else {
                application.getPremiumState().value = isPremiumAllowed
                AnalyticsInitializer.setPremiumUser(isPremiumAllowed)
            }
        }
    }
}
