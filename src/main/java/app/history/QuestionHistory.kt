/*
 * Keeps a short list of recently asked questions, oldest first, so callers can avoid repeating
 * one. addQuestion runs the isRecentlyAsked check itself, so a question that is already held, or
 * its number-reversed twin, is not stored again.
 */
package app.history

import android.text.TextUtils

class QuestionHistory {
    private val recentQuestions = ArrayList<String>()

    fun isRecentlyAsked(question: String?): Boolean {
        val areTest = !TextUtils.isEmpty(question) && !recentQuestions.isEmpty()

        if (areTest) {
            // The text with its numbers in reversed order also counts as a match, so "3x4" blocks "4x3".
            return recentQuestions.contains(question) ||
                recentQuestions.contains(
                    Regex("\\d+|\\D+").findAll(question!!).map { it.value }.toList().reversed().joinToString("")
                )
        }

        return false
    }

    fun addQuestion(question: String) {
        val isRecentlyAsked = isRecentlyAsked(question)

        if (isRecentlyAsked && recentQuestions.isNotEmpty()) {
            return
        }
        // The oldest entry is dropped only while more than ten are held, so the list levels off at
        // eleven entries.
        if (recentQuestions.size > 10) {
            recentQuestions.removeAt(0)
        }
        recentQuestions.add(question)
    }
}
