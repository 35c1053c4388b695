package com.aldatra.courses.model.domain.games.two_phases

/**
 * A two-step question: the first phase picks the parts (for example the factors), the second the
 * result.
 */
data class CourseTwoPhaseQuestion(
    val type: CourseTwoPhasesQuestionType,
    val text: String,
    val firstFactor: Int,
    val secondFactor: Int,
    val firstPhaseAnswers: List<CourseTwoPhaseQuestionAnswer>,
    val secondPhaseAnswers: List<CourseTwoPhaseQuestionAnswer>
)

/**
 * relatedAnswerIds lists the steps of the first phase at which this answer counts.
 */
data class CourseTwoPhaseQuestionAnswer @JvmOverloads constructor(
    val id: Int,
    val text: String,
    val isCorrect: Boolean,
    val relatedAnswerIds: List<Int> = emptyList()
)
