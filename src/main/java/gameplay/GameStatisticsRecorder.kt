package gameplay

import app.statistics.entity.Answer
import app.statistics.entity.CompletedTest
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
                dayMidnightTimeMs = Clock.currentDate(),
                dateMs = System.currentTimeMillis(),
                difficultyId = question,
                isCorrect = isCorrect
            )
        )
    }

    /**
     * Each call writes one completed-test record. BasePlayingFragment passes the right-answer count
     * first and the wrong-answer count second; both are stored exactly as passed.
     */
    suspend fun saveInputStatistic(question: String, rightAnswers: Int, wrongAnswers: Int) {
        statisticsRepository.saveCompletedTest(
            CompletedTest(
                dayMidnightTimeMs = Clock.currentDate(),
                dateMs = System.currentTimeMillis(),
                difficultyId = question,
                wrongAnswerCount = wrongAnswers.toLong(),
                correctAnswerCount = rightAnswers.toLong()
            )
        )
    }
}
