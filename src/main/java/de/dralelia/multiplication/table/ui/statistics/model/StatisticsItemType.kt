/*
 * Defines the four statistics categories as parcelable singletons so one can travel in an Intent
 * extra, and maps a string id to a category.
 */
package de.dralelia.multiplication.table.ui.statistics.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
sealed class StatisticsItemType : Parcelable {

    @Parcelize object WrongAnswers : StatisticsItemType()

    @Parcelize object CorrectAnswers : StatisticsItemType()

    @Parcelize object CompletedTests : StatisticsItemType()

    @Parcelize object Accuracy : StatisticsItemType()

    companion object {
        /**
         * Any other id, including an unknown one, yields WrongAnswers; for example
         * "statistics_tests" gives CompletedTests.
         */
        fun fromId(id: String): StatisticsItemType {
            return when (id) {
                "statistics_correct" -> CorrectAnswers
                "statistics_tests" -> CompletedTests
                "statistics_accuracy" -> Accuracy
                else -> WrongAnswers
            }
        }
    }
}
