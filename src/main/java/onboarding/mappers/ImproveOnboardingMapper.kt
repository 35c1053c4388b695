package onboarding.mappers

import app.improve.ImproveColors
import app.onboarding.uimodel.ImproveUiData
import app.onboarding.uimodel.ImproveVerticalUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.ImproveData

object ImproveOnboardingMapper {

    /**
     * Primary and secondary colors come from ImproveColors for each item. The other colors are
     * fixed, and nothing starts selected.
     */
    fun createImproveItems(improvesData: List<ImproveData>) =
        improvesData.map {
            ImproveUiData(
                improveData = it,
                foregroundColorResId = R.color.p,
                backgroundColorResId = R.color.o,
                backgroundDimmedColorResId = R.color.n,
                secondaryColorResId = ImproveColors.getSecondaryColor(it),
                primaryColorResId = ImproveColors.getPrimaryColor(it),
                isSelected = false
            )
        }

    /**
     * These use the same colors as the goal items, and all start unselected.
     */
    fun createImproveSummaryItems(improvesData: List<ImproveData>) =
        improvesData.map {
            ImproveVerticalUiData(
                improveData = it,
                backgroundColorRes = R.color.j,
                primaryColorRes = R.color.k,
                dimmedPrimaryColorRes = R.color.e,
                dimmedCheckmarkColorResId = R.color.g,
                secondaryColorRes = R.color.f,
                isSelected = false
            )
        }
}
