/*
 * Holds one true/false question, its answer text and correct verdict; only the header is
 * reassignable.
 */
package app.course.question

data class CourseTrueFalseQuestion(
    var questionHeader: String,
    val question: String,
    val answerText: String,
    val isTrue: Boolean
)
