/*
 * Loads the statistics list and the open-all button state and exposes them, plus one-shot open and
 * scroll events, as LiveData. Loading starts from reportScreen and runs on the IO dispatcher, so
 * results are published with postValue. When isStatisticsFree is true, the button and the
 * accuracy, correct and wrong entries are hidden. The subscription state decides premium content
 * and, when that value is false, the button. The extras from the assisted factory name a category
 * to scroll to once the list has been submitted.
 */
package dg

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsScreen
import analytics.GameEvent

import app.ui.Event
import app.common.AppPrefs
import app.viewmodel.BaseViewModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.statistics.data.StatisticsManager
import de.dralelia.multiplication.table.ui.statistics.model.StatisticsItemType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import welveza.StatisticsDetailedItemModel

class StatisticsViewModel @AssistedInject constructor(
    application: Application,
    private val statisticsManager: StatisticsManager,
    @Assisted private val extras: Bundle?
) : BaseViewModel(application) {

    @AssistedFactory
    interface Factory {
        fun create(extras: Bundle?): StatisticsViewModel
    }

    val items = MutableLiveData<List<StatisticsDetailedItemModel>>()
    val openAllEvent = MutableLiveData<Event<Unit>>()
    val openAllVisible = MutableLiveData(false)
    val scrollEvent = MutableLiveData<Event<Int>>()

    private val openAllEnabled by lazy { RemoteConfigValues.isStatisticsFree }

    /**
     * Starts true and is cleared by the activity after its first scroll.
     */
    var isScrollPending = true

    override val monitoring: AnalyticsScreen
        get() = AnalyticsScreen.StatisticsScreen

    override fun reportScreen() {
        super.reportScreen()
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val hasSubscription = AppPrefs.hasSubscription()
            // For example, with isStatisticsFree false and no subscription the button is shown;
            // with it true the button is hidden whatever the subscription.
            openAllVisible.postValue(
                if (openAllEnabled) {
                    false
                } else {
                    !hasSubscription
                }
            )

            items.postValue(
                statisticsManager.getStatisticsItems(
                    isPremium = hasSubscription,
                    isAccuracyHidden = openAllEnabled,
                    isCorrectHidden = openAllEnabled,
                    isWrongHidden = openAllEnabled,
                )
            )
        }
    }

    fun onOpenAll() {
        sendMonitoring(GameEvent.OpenSubscription)
        openAllEvent.value = Event(Unit)
    }

    // Scrolls to the item passed in the extras once the list is loaded.
    private fun selectInitialItem() {
        // Returns without scrolling when there are no extras, no category extra or no list yet;
        // indexOfFirst gives -1 when nothing matches, which also skips the scroll.
        val template = extras?.getParcelable<StatisticsItemType>(EXTRA_STATISTICS_ITEM) ?: return
        val position = items.value?.indexOfFirst { it.statisticsItem == template } ?: return
        if (position > -1) scrollEvent.postValue(Event(position))
    }

    companion object {
        const val EXTRA_STATISTICS_ITEM = "extra_statistics_item"

        /**
         * The returned factory ignores modelClass and always builds a StatisticsViewModel, so it
         * fits only viewModels calls for this type.
         */
        fun provideFactory(
            assistedFactory: Factory,
            extras: Bundle?,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(extras) as T
            }
        }
    }

    val selectInitialItemTask = Runnable {
        selectInitialItem()
    }
}
