package onboarding.mappers

import app.onboarding.uimodel.GoalUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.GoalData

object GoalOnboardingMapper {

    /**
     * Every item gets the same fixed colors and starts unselected.
     */
    fun createGoalItems(goalsData: List<GoalData>) =
        goalsData.map {
            GoalUiData(
                goalData = it,
                backgroundColorRes = R.color.j,
                primaryColorRes = R.color.k,
                dimmedPrimaryColorRes = R.color.e,
                dimmedCheckmarkColorResId = R.color.g,
                secondaryColorRes = R.color.f,
                isSelected = false
            )
        }
}
