package app.course

import app.levels2.ItemRules
import app.multiplication.base.BaseMultiplicationSets
import com.aldatra.courses.model.CourseType
import courses2.CourseItem
import math.puzzle.CellConnectivity

/**
 * Sorts an answer into a tier for one course type, using a per-level set from that course's own
 * rules.
 */
class AnswerClassifier : AnswerRules {

    /**
     * Each tier getter is a when over CourseType with no else branch. Adding a course type fails
     * to compile until every getter handles it.
     */
    private fun getTierOneAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getStartCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierOneAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getLinkedSlots(level)
        }
    }

    private fun getTierTwoAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getHiddenCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierTwoAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getNeighborsOfType(level)
        }
    }

    private fun getTierThreeAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getLockedCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierThreeAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getAltNeighbors(level)
        }
    }

    private fun getTierFourAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getBonusCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierFourAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getOuterRing(level)
        }
    }

    private fun getTierFiveAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getTrapCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierFiveAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getInnerRing(level)
        }
    }

    private fun getTierSixAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getAdjacentItems(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierSixAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getSingleLink(level)
        }
    }

    private fun getTierSevenAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getRewardIds(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierSevenAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getGroupFor(level)
        }
    }

    private fun getTierEightAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getLinkedIds(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierEightAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getSmallGroup(level)
        }
    }

    private fun getTierNineAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getMatchIds(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierNineAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getFullGroup(level)
        }
    }

    // The answer sets are checked in a fixed priority order; the first one containing the answer wins.
    override fun createResult(courseType: CourseType, level: Int, answer: Int): CourseItem {
        // Tiers are not tested in numeric order: Four comes before Two, Five before Three and Nine
        // before Eight. An answer in both the Four and Two sets becomes TierFour, so swapping
        // branches changes results. Each set is built only when its branch is reached, and an
        // answer found in none becomes Regular.
        return when (answer) {
            in getTierOneAnswers(courseType, level) -> CourseItem.TierOne(courseType, level, answer)
            in getTierFourAnswers(courseType, level) -> CourseItem.TierFour(courseType, level, answer)
            in getTierTwoAnswers(courseType, level) -> CourseItem.TierTwo(courseType, level, answer)
            in getTierFiveAnswers(courseType, level) -> CourseItem.TierFive(courseType, level, answer)
            in getTierThreeAnswers(courseType, level) -> CourseItem.TierThree(courseType, level, answer)
            in getTierSixAnswers(courseType, level) -> CourseItem.TierSix(courseType, level, answer)
            in getTierSevenAnswers(courseType, level) -> CourseItem.TierSeven(courseType, level, answer)
            in getTierNineAnswers(courseType, level) -> CourseItem.TierNine(courseType, level, answer)
            in getTierEightAnswers(courseType, level) -> CourseItem.TierEight(courseType, level, answer)
            else -> CourseItem.Regular(courseType, level, answer)
        }
    }

    /**
     * Same per-course dispatch as the tier getters, with level passed through unchanged.
     */
    override fun getLevelLimit(courseType: CourseType, level: Int): Int {
        return when (courseType) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.getCapacity(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getLevelLimit(level)
            CourseType.SMART_ADDITION -> CellConnectivity.getWeight(level)
        }
    }

}
