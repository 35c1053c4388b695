/*
 * Runs a true/false quiz over one level's questions. loadData resets the counters, fetches the
 * list inside viewModelScope and publishes the starting progress. nextQuestion emits the question
 * at currentIndex and advances the index, and onAnswer scores against the question last emitted.
 * setCourseType must run before getAnalyticsScreen, since the course type field is lateinit and
 * loadData's own courseType argument does not set it.
 */
package com.aldatra.courses.ui.game.true_false

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.course.question.CourseTrueFalseQuestion
import app.courses.CourseLevelProvider
import app.courses.analytics.ScreenAnalyticsEvent
import app.ui.Event2
import app.ui.getContent
import com.aldatra.courses.model.CourseType
import com.aldatra.courses.ui.game.model.GameResultModel
import courses.CoursesAnalyticsManager
import host.BaseViewModel
import kotlinx.coroutines.launch
import progress.GameProgressModel

class IxveLixTrueFalseViewModel(application: Application,
                                   coursesExternalManager: CoursesAnalyticsManager,
                                   private val ixveLixTrueFalseManager: CourseLevelProvider,
) : BaseViewModel(application, coursesExternalManager) {
    val questionLiveData = MutableLiveData<Event2<CourseTrueFalseQuestion>>()
    val answerLiveData = MutableLiveData<Event2<Boolean>>()
    val progressLiveData = MutableLiveData<Event2<GameProgressModel>>()
    val resultLiveData = MutableLiveData<Event2<GameResultModel>>()
    private lateinit var courseType: CourseType
    private var currentIndex = 0
    private var questions: List<CourseTrueFalseQuestion> = ArrayList()
    private var correctCount = 0
    private var wrongCount = 0

    private fun resetCounters() {
        currentIndex = 0
        correctCount = 0
        wrongCount = 0
    }

    override fun getAnalyticsScreen(): ScreenAnalyticsEvent.TrueFalseScreen =
        ScreenAnalyticsEvent.TrueFalseScreen(courseType)


    fun loadData(courseType: CourseType, level: Int) {
        viewModelScope.launch {
            resetCounters()
            questions = ixveLixTrueFalseManager.getLevels(courseType, level)
            progressLiveData.value =
                Event2(GameProgressModel(currentIndex, questions.size, correctCount, wrongCount))

        }
    }


    fun onAnswer(answer: Boolean) {
        // Returns without scoring when no question content is available.
        val question = questionLiveData.value.getContent() ?: return
        // The answer is correct when it equals isTrue: for a question whose isTrue is false,
        // answering false counts as correct.
        if ((question.isTrue && answer) || (!question.isTrue && !answer)) {
            correctCount++
            answerLiveData.value = Event2(true)
        } else {
            wrongCount++
            answerLiveData.value = Event2(false)
        }
        // nextQuestion has already advanced currentIndex, so after the first of five questions is
        // answered the progress reads index 1 of 5.
        progressLiveData.value =
            Event2(GameProgressModel(currentIndex, questions.size, correctCount, wrongCount))
    }


    fun nextQuestion() {
        // Once every question has been emitted, currentIndex equals the list size, so the next
        // call emits the result instead; with an empty list the first call does this, reporting 0
        // correct of 0.
        if (currentIndex < questions.size) {
            questionLiveData.value = Event2(questions[currentIndex++])
        } else {
            resultLiveData.value = Event2(GameResultModel(correctCount, questions.size))
        }
    }

    fun setCourseType(courseType: CourseType) {
        this.courseType = courseType
    }
}
