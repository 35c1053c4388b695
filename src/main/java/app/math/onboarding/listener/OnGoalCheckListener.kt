/*
 * Callback with the onboarding goal the user checked.
 */
package app.math.onboarding.listener

import app.onboarding.uimodel.GoalUiData

interface OnGoalCheckListener {
    fun onGoalChecked(goalUiData: GoalUiData)
}
