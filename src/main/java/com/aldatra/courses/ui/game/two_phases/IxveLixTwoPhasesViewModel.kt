/*
 * Runs a two-phase quiz in which each question first walks through visualization steps and then
 * takes a final answer. In phase 1, a correct answer tied to the current stepIndex advances the
 * step after 500 ms and re-emits the same question; reaching the step limit switches phase to 2. A
 * wrong phase 1 answer, or any phase 2 answer, is scored and then calls nextQuestion after a
 * delay, and nextQuestion resets stepIndex and phase before emitting the next question. loadData
 * must finish before nextQuestion, and setCourseType must run before getAnalyticsScreen because
 * the course type field is lateinit.
 */
package com.aldatra.courses.ui.game.two_phases

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.courses.analytics.ScreenAnalyticsEvent
import app.ui.Event2
import app.ui.getContent
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.ui.game.model.GameResultModel
import courses.CoursesAnalyticsManager
import host.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import progress.GameProgressModel
import ixvelix.CourseLevelGamesProvider
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestionAnswer

class IxveLixTwoPhasesViewModel(
    application: Application,
    coursesExternalManager: CoursesAnalyticsManager,
    private val ixveLixTwoPhasesManager: CourseLevelGamesProvider,
) : BaseViewModel(application, coursesExternalManager) {

    /** Переменная для отслеживания текущего номера шага в визуализации */
    var stepIndex = 1

    /** Current Phase 1 or 2 */
    var phase = 1


    val questionLiveData = MutableLiveData<Event2<CourseTwoPhaseQuestion>>()
    val answerLiveData = MutableLiveData<Event2<CourseTwoPhaseQuestionAnswer>>()
    val progressLiveData = MutableLiveData<Event2<GameProgressModel>>()
    val resultLiveData = MutableLiveData<Event2<GameResultModel>>()

    private lateinit var courseType: CourseType
    private var currentIndex = 0
    private var questions: List<CourseTwoPhaseQuestion> = ArrayList()
    private var correctCount = 0
    private var wrongCount = 0

    private fun resetCounters() {
        currentIndex = 0
        correctCount = 0
        wrongCount = 0
    }

    override fun getAnalyticsScreen(): ScreenAnalyticsEvent.TwoPhasesScreen =
        ScreenAnalyticsEvent.TwoPhasesScreen(courseType)


    fun loadData(courseType: CourseType, level: Int) {
        viewModelScope.launch {
            resetCounters()
            questions = ixveLixTwoPhasesManager.getLevelGames(courseType, level)
            progressLiveData.value =
                Event2(GameProgressModel(currentIndex, questions.size, correctCount, wrongCount))

        }
    }

    fun onNextAnswer(courseNumbersAdditionAnswer: CourseTwoPhaseQuestionAnswer) {
        val question = questionLiveData.value?.getContent() ?: return
        // The answer is published before any check, so observers receive it in both phases,
        // whether it is right or wrong.
        answerLiveData.value = Event2(courseNumbersAdditionAnswer)

        if (phase == 1) {
            val isCorrect = courseNumbersAdditionAnswer.isCorrect
            // A phase 1 answer advances only when it is correct and its relatedAnswerIds include
            // the current step number; anything else ends the question as wrong.
            if (isCorrect && courseNumbersAdditionAnswer.relatedAnswerIds
                    .contains(stepIndex)
            ) {
                // продолжаем визуализацию
                viewModelScope.launch {
                    delay(500)
                    stepIndex++
                    if (stepIndex == if (question.type.isThreeDigitAddition) 4 else 3) {
                        phase = 2
                    }
                    // Re-emitting the same question lets observers redraw it for the new stepIndex
                    // and, possibly, the new phase.
                    questionLiveData.value = Event2(question)
                }
            } else {
                // ошибка в визуализации → переход к следующему вопросу
                wrongCount++
                progressLiveData.value = Event2(GameProgressModel(
                    currentIndex,
                    questions.size,
                    correctCount,
                    wrongCount
                ))
                // The 1500 ms pause leaves time to show the mistake before moving to the next
                // question, or to the result if none remain.
                viewModelScope.launch {
                    delay(1500)
                    nextQuestion()
                }
            }
        } else {
            // финальный ответ phase 2
            val isCorrect = courseNumbersAdditionAnswer.isCorrect
            // In phase 2 only isCorrect decides the score; relatedAnswerIds and stepIndex are not
            // checked.
            if (isCorrect) correctCount++ else wrongCount++
            progressLiveData.value =
                Event2(GameProgressModel(currentIndex, questions.size, correctCount, wrongCount))
            viewModelScope.launch {
                delay(if (isCorrect) 500 else 1500)
                nextQuestion()
            }
        }
    }

    fun nextQuestion() {
        if (currentIndex < questions.size) {
            // сбрасываем фазы для нового вопроса
            stepIndex = 1
            // Resetting here makes each question start at step 1 in phase 1, whatever state the
            // previous question ended in.
            phase = 1

            // Отправляем следующий вопрос
            questionLiveData.value = Event2(questions[currentIndex++])
        } else {
            resultLiveData.value = Event2(GameResultModel(correctCount, questions.size))
        }
    }


    fun setCourseType(courseType: CourseType) {
        this.courseType = courseType
    }

    companion object {
    }


}
