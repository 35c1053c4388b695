/*
 * Holds the exam screen's state as LiveData: the chosen difficulty, which starts at EASY, the
 * statistics cards, and one-shot Event2 wrappers for starting a test and for opening a card. The
 * activity calls setDifficulty, startTest and onResume, and the statistics adapter reports card
 * taps through onStatisticsItemClicked.
 */
package de.dralelia.multiplication.table.ui.exampreview

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.statistics.ui.ExampleStatisticsClickListener
import app.statistics2.StatisticsItemModel
import app.statistics2.StatsCards
import app.ui.Event2
import app.viewmodel.BaseViewModel
import analytics.GameEvent
import de.dralelia.multiplication.table.config.RemoteConfigValues
import kotlinx.coroutines.launch

class ExamplePreviewViewModel(application: Application) :
    BaseViewModel(application),
    ExampleStatisticsClickListener {
    /**
     * Read once when the view model is created, so a later remote config change takes effect only
     * in a new view model.
     */
    val statisticsEnabled = RemoteConfigValues.isStatisticsRedesignStartTestPhase2

    val startEvent = MutableLiveData<Event2<TestDifficulty>>()
    val difficulty = MutableLiveData(TestDifficulty.EASY)
    val selectedStatisticItem = MutableLiveData<Event2<StatisticsItemModel>>()
    val statistics = MutableLiveData<List<StatisticsItemModel>>()

    fun setDifficulty(difficulty: TestDifficulty) {
        this.difficulty.value = difficulty
    }

    fun startTest() {
        // The let skips emitting when no difficulty is set.
        this.difficulty.value?.let { difficulty ->
            startEvent.value = Event2(difficulty)
        }
    }

    override fun onStatisticsItemClicked(statisticsItemModel: StatisticsItemModel) {
        // Monitoring is sent on every tap, even when opening the card is switched off.
        sendMonitoring(GameEvent.EmptyStatistics(statisticsItemModel.id))
        if (statisticsEnabled) {
            selectedStatisticItem.value = Event2(statisticsItemModel)
        }
    }

    fun onResume() {
        viewModelScope.launch {
            statistics.value = StatsCards.instance.cards
        }
    }

    enum class TestDifficulty(val id: String) {
        EASY("easy"), MIDDLE("middle"), HARD("hard")
    }
}
