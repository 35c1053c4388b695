/*
 * Builds the list of statistics cards. It reads up to MAX_ITEMS daily records of completed tests
 * and of test answers from the repository, adds an empty entry for the current time to each
 * series, and has the mapper turn them into cards. getStatisticsItems is the only public entry and
 * always returns four cards. Both padding extensions treat the list as ordered from earliest
 * (first) to latest (last) and keep it at no more than MAX_ITEMS entries.
 */
package de.dralelia.multiplication.table.ui.statistics.data

import app.statistics.mapper.StatisticsCardMapper
import app.statistics.model.DailyTests
import app.statistics.model.StatisticsTestAnswersByDate
import statistics.StatisticsRepository
import app.ui.Clock
import kotlinx.coroutines.flow.toList
import welveza.StatisticsDetailedItemModel

class StatisticsManager(
    private val statisticsRepository: StatisticsRepository,
    private val statisticsConverter: StatisticsCardMapper
) {
    companion object {
        /**
         * Serves both as the fetch limit passed to the repository and as the size cap for the
         * padded lists.
         */
        private const val MAX_ITEMS = 5
    }

    private suspend fun getCompletedTestsItem(): StatisticsDetailedItemModel {
        // The repository result is collected into a list, then padded with an entry for now with a
        // zero count before the mapper builds the tests card.
        val recordScoreItems = statisticsRepository.getCompletedTests(MAX_ITEMS)
            .toList().toList().recordScoreItems()

        return statisticsConverter.createTestsCard(recordScoreItems)
    }

    private suspend fun getTestAnswerItems(
        isPremium: Boolean,
        isAccuracyHidden: Boolean,
        isCorrectHidden: Boolean,
        isWrongHidden: Boolean
    ): List<StatisticsDetailedItemModel> {
        val recordTimeItems = statisticsRepository.getTestAnswers(MAX_ITEMS)
            .toList().toList().recordTimeItems()
        // Each of the three cards is the empty variant only when the user is not premium and the
        // matching flag is false. Premium users, or a true flag, get the card built from
        // recordTimeItems.
        return mutableListOf<StatisticsDetailedItemModel>().apply {
            if (isPremium.not() && isAccuracyHidden.not()) {
                add(statisticsConverter.createEmptyAccuracyCard())
            } else {
                add(statisticsConverter.createAccuracyCard(recordTimeItems))
            }

            if (isPremium.not() && isCorrectHidden.not()) {
                // The true argument goes with isCorrectHidden and the false argument with
                // isWrongHidden, so the flag selects which of the two cards the mapper builds.
                add(statisticsConverter.createEmptyCorrectWrongCard(true))
            } else {
                add(statisticsConverter.createCorrectWrongCard(recordTimeItems, true))
            }

            if (isPremium.not() && isWrongHidden.not()) {
                add(statisticsConverter.createEmptyCorrectWrongCard(false))
            } else {
                add(statisticsConverter.createCorrectWrongCard(recordTimeItems, false))
            }
        }
    }

    /**
     * Adds an empty entry for now so the current time has a slot in the series. For stored dates
     * 10, 20, 30, 40, 50 (a full list): now 60 drops 10 and appends, giving 20..60. Now 5 drops 50
     * and prepends. Now 25 inserts after 20, the list grows to six, and 50 is dropped.
     */
    private fun List<StatisticsTestAnswersByDate>.recordTimeItems(): List<StatisticsTestAnswersByDate> {
        val items = this.toMutableList()
        // With no stored data the result is a single empty entry, never an empty list.
        if (items.isEmpty()) {
            items.add(StatisticsTestAnswersByDate(Clock.now(), listOf()))
            return items
        }

        val topDate = items.last()
        val lastDate = items.first()

        val currentDate = Clock.now()
        if (currentDate < lastDate.midnightDateMs) {
            // situation when a user changes the clock and sets the previous date
            if (items.size == MAX_ITEMS) {
                items.removeAt(items.size - 1)
            }
            items.add(0, StatisticsTestAnswersByDate(Clock.now(), listOf()))
        } else if (currentDate > topDate.midnightDateMs) {
            if (items.size == MAX_ITEMS) {
                items.removeAt(0)
            }
            items.add(StatisticsTestAnswersByDate(Clock.now(), listOf()))
        } else {
            // situation when a user changes the clock and sets the date that is between current
            // dates in our storage

            // check if the current date is not in the storage
            if (items.none { it.midnightDateMs == currentDate }) {
                val lastIndex = items.indexOfLast { it.midnightDateMs < currentDate }
                // In this branch currentDate is above the first date whenever the check above
                // passes, so an earlier entry always exists and the insert runs.
                if (lastIndex != -1) {
                    items.add(lastIndex + 1, StatisticsTestAnswersByDate(Clock.now(), listOf()))
                    if (items.size > MAX_ITEMS) {
                        items.removeAt(items.size - 1)
                    }
                }
            }
        }
        return items
    }

    /**
     * Uses the same padding rules as recordTimeItems, but for completed-test counts keyed by
     * dateMs, with a zero count as the placeholder.
     */
    private fun List<DailyTests>.recordScoreItems(): List<DailyTests> {
        val items = this.toMutableList()
        if (items.isEmpty()) {
            items.add(DailyTests(Clock.now(), 0))
            return items
        }

        val topDate = items.last()
        val lastDate = items.first()

        val currentDate = Clock.now()
        if (currentDate < lastDate.dateMs) {
            // situation when a user changes the clock and sets the previous date
            if (items.size == MAX_ITEMS) {
                items.removeAt(items.size - 1)
            }
            items.add(0, DailyTests(Clock.now(), 0))
        } else if (currentDate > topDate.dateMs) {
            if (items.size == MAX_ITEMS) {
                items.removeAt(0)
            }
            items.add(DailyTests(Clock.now(), 0))
        } else {
            // situation when a user changes the clock and sets the date that is between current
            // dates in our storage

            // check if the current date is not in the storage
            if (items.none { it.dateMs == currentDate }) {
                val lastIndex = items.indexOfLast { it.dateMs < currentDate }
                if (lastIndex != -1) {
                    items.add(lastIndex + 1, DailyTests(Clock.now(), 0))
                    if (items.size > MAX_ITEMS) {
                        items.removeAt(items.size - 1)
                    }
                }
            }
        }
        return items
    }

    suspend fun getStatisticsItems(
        isPremium: Boolean,
        isAccuracyHidden: Boolean,
        isCorrectHidden: Boolean,
        isWrongHidden: Boolean
    ): MutableList<StatisticsDetailedItemModel> {
        // The tests card is added before the three answer cards, so it always sits at index 0,
        // followed by the accuracy, correct and wrong cards.
        val items = mutableListOf<StatisticsDetailedItemModel>()
        items.add(getCompletedTestsItem())
        items.addAll(getTestAnswerItems(isPremium, isAccuracyHidden, isCorrectHidden, isWrongHidden))
        return items
    }
}
