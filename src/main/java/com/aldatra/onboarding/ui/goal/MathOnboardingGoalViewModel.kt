/*
 * Backs an onboarding step where the user picks at most one goal. On creation it loads the saved
 * gender and the goal list from goalManager concurrently. The gender icon, the selected goal's
 * drawable and the goal-selected flag are all derived from those two LiveData values. Checking a
 * goal toggles it and clears the others, and the next click stores the selected id through
 * goalManager before emitting a stage event.
 */
package com.aldatra.onboarding.ui.goal

import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import android.app.Application
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.onboarding2.BaseMathOnboardingViewModel
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.GenderData
import com.aldatra.onboarding.ui.goal.manager.MathOnboardingGoalManager
import app.ui.Event
import billing.BillingState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.math.onboarding.listener.OnGoalCheckListener
import app.onboarding.uimodel.GoalUiData

internal class MathOnboardingGoalViewModel(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    private val goalManager: MathOnboardingGoalManager,
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager), OnGoalCheckListener {

    private val genderData = MutableLiveData<GenderData?>(null)
    val goalsData = MutableLiveData<List<GoalUiData>?>(emptyList())
    val genderIcon: LiveData<Int> = genderData.map { data -> getGenderIcon(data = data) }
    /**
     * Yields the drawable of the first selected goal, or null when nothing is selected.
     */
    val selectedGoalValue: LiveData<Int?> = goalsData.map { data ->
        data!!.firstOrNull { it.isSelected }?.goalData?.drawableResId
    }
    val goalSelected: LiveData<Boolean> = goalsData.map { data -> data!!.firstOrNull { it.isSelected } != null }

    init {
        viewModelScope.launch {
            // Both loads run concurrently in viewModelScope, so they are cancelled if the
            // ViewModel is cleared.
            awaitAll(
                async {
                    genderData.value = goalManager.getSelectedGender()
                },
                async {
                    goalsData.value = goalManager.getGoals()
                }
            )
        }
    }

    private fun getSelectedGoalId(): String? =
        goalsData.value?.firstOrNull { it.isSelected }?.goalData?.id

    @DrawableRes
    private fun getGenderIcon(data: GenderData?): Int = when (data) {
        // Covers the initial null value, before the saved gender has loaded or when none was
        // saved.
        null -> R.drawable.ic_gender_placeholder
        else -> data.drawableResId
    }

    override val onboardingScreen get() = ScreenEvent.GoalScreen

    // External interactions

    fun onNextClick() {
        trackMonitoring(OnboardingEvent.NextGoalEvent)
        viewModelScope.launch {
            // Passes null when no goal is selected; the stage event fires only after this call
            // returns.
            goalManager.selectGoal(getSelectedGoalId())
            stageEvents.value = Event(Unit)
        }
    }

    override fun onGoalChecked(goalUiData: GoalUiData) {
        // Checking B in [A selected, B] gives [A, B selected]; checking B again leaves nothing
        // selected.
        goalsData.value = goalsData.value?.map {
            if (it.goalData?.id == goalUiData.goalData?.id) {
                it.copy(isSelected = !it.isSelected)
            } else it.copy(isSelected = false)
        }
    }
}
