/*
 * Decides which CourseItem variant shows an answer, by checking which of nine answer sets for the
 * course type and level contains it. Each private tier method picks its set from one of three
 * sources by CourseType. createResult tests these sets in its own order and wraps the answer,
 * course type and level in the matching variant. getLevelLimit uses the same three-way dispatch
 * for a per-level Int.
 */
package app.course

import app.levels2.ItemRules
import app.multiplication.base.BaseMultiplicationSets
import com.aldatra.courses.model.CourseType
import courses2.CourseItem
import math.puzzle.CellConnectivity

class AnswerClassifier : AnswerRules {

    /**
     * The when has no else branch, so adding a CourseType value fails compilation here and in
     * every sibling tier method until that value is mapped.
     */
    private fun getTierOneAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getStartCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierOneAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getLinkedSlots(level)
        }
    }

    /**
     * Only reached in createResult once the answer is in neither the tier-one nor the tier-four
     * set.
     */
    private fun getTierTwoAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getHiddenCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierTwoAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getNeighborsOfType(level)
        }
    }

    /**
     * Checked after the tier-five set, so an answer in both sets gets the tier-five variant.
     */
    private fun getTierThreeAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getLockedCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierThreeAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getAltNeighbors(level)
        }
    }

    private fun getTierFourAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getBonusCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierFourAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getOuterRing(level)
        }
    }

    /**
     * Checked ahead of tier three. For example, an answer of 7 that is absent from tiers one, four
     * and two but present in both five and three becomes ComplexImageRightTextLeft.
     */
    private fun getTierFiveAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getTrapCells(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierFiveAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getInnerRing(level)
        }
    }

    private fun getTierSixAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getAdjacentItems(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierSixAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getSingleLink(level)
        }
    }

    private fun getTierSevenAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getRewardIds(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierSevenAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getGroupFor(level)
        }
    }

    /**
     * Checked last of the nine, after tier nine, so it only wins for answers that no other set
     * holds.
     */
    private fun getTierEightAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getLinkedIds(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierEightAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getSmallGroup(level)
        }
    }

    /**
     * Tested before the tier-eight set, so an answer in both gets PrimaryTextCentered rather than
     * SecondaryText.
     */
    private fun getTierNineAnswers(type: CourseType, level: Int): Set<Int> {
        return when (type) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getMatchIds(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getTierNineAnswers(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getFullGroup(level)
        }
    }

    // The answer sets are checked in a fixed priority order; the first one containing the answer wins.
    override fun createResult(courseType: CourseType, level: Int, answer: Int): CourseItem {
        // Tiers are not tested in numeric order: Four comes before Two, Five before Three and Nine
        // before Eight. An answer in both the Four and Two sets becomes the tier-four item, so swapping
        // branches changes results. Each set is built only when its branch is reached, and an
        // answer found in none becomes Hidden.
        return when (answer) {
            in getTierOneAnswers(courseType, level) -> CourseItem.ComplexImageLeftTextDown(courseType, level, answer)
            in getTierFourAnswers(courseType, level) -> CourseItem.ComplexImageLeftTextRight(courseType, level, answer)
            in getTierTwoAnswers(courseType, level) -> CourseItem.ComplexImageLeftTextTop(courseType, level, answer)
            in getTierFiveAnswers(courseType, level) -> CourseItem.ComplexImageRightTextLeft(courseType, level, answer)
            in getTierThreeAnswers(courseType, level) -> CourseItem.ComplexImageRightTextTop(courseType, level, answer)
            in getTierSixAnswers(courseType, level) -> CourseItem.Image(courseType, level, answer)
            in getTierSevenAnswers(courseType, level) -> CourseItem.PrimaryText(courseType, level, answer)
            in getTierNineAnswers(courseType, level) -> CourseItem.PrimaryTextCentered(courseType, level, answer)
            in getTierEightAnswers(courseType, level) -> CourseItem.SecondaryText(courseType, level, answer)
            else -> CourseItem.Hidden(courseType, level, answer)
        }
    }

    /**
     * Uses the same CourseType dispatch as the tier methods but returns a single Int for the
     * level. The level is passed through unchanged, so any range check belongs to the source that
     * is called.
     */
    override fun getLevelLimit(courseType: CourseType, level: Int): Int {
        return when (courseType) {
            CourseType.SIMPLE_MULTIPLICATION -> ItemRules.instance.getCapacity(level)
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationSets.getLevelLimit(level)
            CourseType.SMART_ADDITION -> CellConnectivity.INSTANCE.getWeight(level)
        }
    }

}
