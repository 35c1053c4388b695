/*
 * Builds two unselected UI lists from the same improve entries: a per-entry colored list and a
 * vertical summary list with fixed colors.
 */
package onboarding.mappers

import app.improve.ImproveColors
import app.onboarding.uimodel.ImproveUiData
import app.onboarding.uimodel.ImproveVerticalUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.ImproveData

object ImproveOnboardingMapper {

    fun createImproveItems(improvesData: List<ImproveData>) =
        improvesData.map {
            ImproveUiData(
                improveData = it,
                defaultTextColor = R.color.p,
                defaultBackgroundColor = R.color.o,
                selectedTextColor = R.color.n,
                selectedBackgroundStartColor = ImproveColors.getSecondaryColor(it),
                selectedBackgroundEndColor = ImproveColors.getPrimaryColor(it),
                isSelected = false
            )
        }

    /**
     * Summary items use the same fixed color set as GoalOnboardingMapper, so they ignore each
     * entry's own colors.
     */
    fun createImproveSummaryItems(improvesData: List<ImproveData>) =
        improvesData.map {
            ImproveVerticalUiData(
                improveData = it,
                defaultBackgroundColor = R.color.j,
                selectedTextColor = R.color.k,
                defaultTextColor = R.color.e,
                selectedBackgroundStartColor = R.color.g,
                selectedBackgroundEndColor = R.color.f,
                isSelected = false
            )
        }
}
