/*
 * Records answer and completed-test statistics through the injected recorder. Each call is
 * launched on the IO dispatcher in viewModelScope, so the caller never waits and the work is tied
 * to the view model's lifetime.
 */
package de.dralelia.multiplication.table.ui.gameplay

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import de.dralelia.multiplication.table.ui.exampreview.ExamplePreviewViewModel
import gameplay.GameStatisticsRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BasePlayingViewModel(
    application: Application,
    private val basePlayingManager: GameStatisticsRecorder
) : BaseViewModel(application) {

    fun trackAnswer(
        isAnswerCorrect: Boolean,
        testDifficulty: ExamplePreviewViewModel.TestDifficulty
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the difficulty's id is passed to the recorder, not the difficulty object.
            basePlayingManager.saveAnswerStatistic(isAnswerCorrect, testDifficulty.id)
        }
    }

    fun trackCompletedTest(
        testDifficulty: ExamplePreviewViewModel.TestDifficulty,
        timeInMillis: Int,
        correctAnswersQuantity: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            basePlayingManager.saveInputStatistic(
                testDifficulty.id,
                timeInMillis,
                correctAnswersQuantity
            )
        }
    }
}
