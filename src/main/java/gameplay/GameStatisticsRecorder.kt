package gameplay

import records.Answer
import records.CompletedTest
import statistics.StatisticsRepository
import app.ui.Clock

class GameStatisticsRecorder(
    private val statisticsRepository: StatisticsRepository
) {

    /**
     * Each call writes one answer record. Its date and timestamp are both read at call time.
     */
    suspend fun saveAnswerStatistic(isCorrect: Boolean, question: String) {
        statisticsRepository.saveAnswer(
            Answer(
                date = Clock.currentDate(),
                timestamp = System.currentTimeMillis(),
                question = question,
                isCorrect = isCorrect
            )
        )
    }

    /**
     * Each call writes one completed-test record. The errors and time values are stored exactly as
     * passed.
     */
    suspend fun saveInputStatistic(question: String, errors: Int, time: Int) {
        statisticsRepository.saveCompletedTest(
            CompletedTest(
                date = Clock.currentDate(),
                timestamp = System.currentTimeMillis(),
                question = question,
                time = time,
                errors = errors
            )
        )
    }
}
