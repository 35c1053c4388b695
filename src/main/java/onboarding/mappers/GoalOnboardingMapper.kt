/*
 * Wraps each goal entry in an unselected UI item with fixed text and background colors.
 */
package onboarding.mappers

import app.onboarding.uimodel.GoalUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.GoalData

object GoalOnboardingMapper {

    fun createGoalItems(goalsData: List<GoalData>) =
        goalsData.map {
            GoalUiData(
                goalData = it,
                defaultBackgroundColor = R.color.j,
                selectedTextColor = R.color.k,
                defaultTextColor = R.color.e,
                selectedBackgroundStartColor = R.color.g,
                selectedBackgroundEndColor = R.color.f,
                isSelected = false
            )
        }
}
