/*
 * Backs the subscription screen by formatting the daily hint count, exposing the subscription
 * purchase state and reacting to a successful purchase. On success, one coroutine credits the
 * hints and stamps the claim time, sets the subscription flag, sends an event and then navigates,
 * in that order. Navigation either opens the subscription route for a known level or goes back.
 * The nested factory carries the level id and game into the constructor.
 */
package de.dralelia.multiplication.table.ui.galrono.subscription

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.ActionEvent
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.billing.products.PremiumProducts
import app.common.AppPrefs
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import app.ui.Clock
import app.viewmodel.NavigationViewModel
import app.logging.Logger
import purchase.PurchaseResult
import com.aldatra.apps.multiplication.table.times.premium.R
import kotlinx.coroutines.launch

class GalroNoSubscriptionViewModel(
    application: Application,
    private val levelId: Int,
    private val jsGame: JsGame
) : NavigationViewModel(application) {

    private val dataSourceRepository = DataSourceRepository.create(application, jsGame)
    private val levelsManager = GalroNoLevelsManager.getInstance(application, jsGame)

    /**
     * The count is read once, when the view model is built, so later remote config changes do not
     * update this text.
     */
    val pointsText = MutableLiveData(RemoteConfigValues.subsDailyHintsCount).map {
        formatSubsPoint(application, it)
    }

    /**
     * Turns the billing state of the subscription product into LiveData.
     */
    val purchaseStatus = billingRepository.observeProductPurchase(PremiumProducts.subscriptionId).asLiveData()

    /**
     * Hints are added before the timestamp is written, and both calls are awaited in that order.
     */
    private suspend fun claimHints() {
        val hints = RemoteConfigValues.subsDailyHintsCount
        dataSourceRepository.addHintsCount(hints)
        dataSourceRepository.updateSubsFreeHintsRewardClaimedTimestamp(Clock.now())
    }

    /**
     * A null count is formatted as the text "null", because toString on a nullable Int returns
     * "null".
     */
    private fun formatSubsPoint(application: Application, integer: Int?): String {
        return application.getString(R.string.subs_point_two, integer.toString())
    }

    override val monitoring get() = AnalyticsScreen.GalroNoSubscriptionScreen

    fun navigateAfterSubscription() {
        sendMonitoring(GameEvent.CloseSubscription)

        // Any negative id, or an id the levels manager does not hold, falls back to navigateBack;
        // for example levelId -1 never reaches getLevel.
        if (levelId > -1 && levelsManager.hasLevel(levelId)) {
            val level = levelsManager.getLevel(levelId)
            navigateTo(GalroNoSubscriptionDirections.directionsFor(level, jsGame))
        } else {
            navigateBack()
        }
    }

    fun onHandleSuccessPurchase(purchaseResult: PurchaseResult) {
        Logger.log("onHandleSuccessPurchase: ${purchaseResult.details}")
        // Hints are credited before the subscription flag is set and before any navigation
        // happens.
        viewModelScope.launch {
            claimHints()
            AppPrefs.setHasSubscription(true)
            sendMonitoring(ActionEvent.GalroNoSubscriptionSuccess)
            navigateAfterSubscription()
        }
    }

    /**
     * NewInstanceFactory alone can only call a no-argument constructor, so this subclass passes
     * the level id and game itself.
     */
    class Factory(
        private val application: Application,
        private val levelId: Int,
        private val jsGame: JsGame
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Unchecked cast: this factory always builds GalroNoSubscriptionViewModel, whatever
         * modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            GalroNoSubscriptionViewModel(application, levelId, jsGame) as T
    }
}
