package app.multiplication.base

import android.content.Context
import app.course.question.CourseTrueFalseQuestion
import java.text.NumberFormat
import java.util.Locale
import kotlin.random.Random

/**
 * True/false questions of the BASE_MULTIPLICATION course: "a × b" with a shown result that is
 * right about half the time. The header holds the right equation, revealed after the answer.
 */
object BaseMultiplicationLessons {

    /**
     * Questions on the given digits, with numbers written in the user's locale.
     */
    fun lessonsFor(context: Context, focusDigits: List<Int>, size: Int): List<CourseTrueFalseQuestion> {
        val locale = context.resources.configuration.locales[0]
        return build(focusDigits, size, NumberFormat.getIntegerInstance(locale))
    }

    fun lessonsOf(digits: List<Int>, size: Int): List<CourseTrueFalseQuestion> =
        build(digits, size, NumberFormat.getIntegerInstance(Locale.getDefault()))

    private fun build(digits: List<Int>, size: Int, format: NumberFormat): List<CourseTrueFalseQuestion> {
        if (digits.isEmpty()) return emptyList()
        return (0 until size).map { index ->
            val digit = digits[index % digits.size]
            val factor = Random.nextInt(1, 11)
            val product = digit * factor
            val isTrue = Random.nextBoolean()
            // A wrong result is off by one step of the digit or by one, so it stays plausible.
            val shown = if (isTrue) product else product + if (digit != 0 && Random.nextBoolean()) digit else -1
            val question = "${format.format(digit)} × ${format.format(factor)}"
            CourseTrueFalseQuestion(
                questionHeader = "$question = ${format.format(product)}",
                question = question,
                answerText = "= ${format.format(shown)}",
                isTrue = isTrue
            )
        }.shuffled()
    }
}
