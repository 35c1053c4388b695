/*
 * Groups test answers under a single day, keyed by that day's midnight in milliseconds.
 */
package app.statistics.model

import app.statistics.entity.Answer

data class StatisticsTestAnswersByDate(val midnightDateMs: Long,
                                       val statisticsTestAnswers: List<Answer>)
