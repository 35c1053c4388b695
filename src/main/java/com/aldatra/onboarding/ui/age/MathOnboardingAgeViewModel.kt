/*
 * Backs the age step of onboarding: on creation it loads the chosen gender and the age list from
 * the manager, each at the same time, into LiveData. Picker callbacks mark one age as selected,
 * skipping the first callback. onNextClick records the event, saves the selected age's id and then
 * posts a stage event. The title drawable is derived from the gender data.
 */
package com.aldatra.onboarding.ui.age

import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import android.app.Application
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.onboarding2.BaseMathOnboardingViewModel
import billing.BillingState
import com.aldatra.core.view.wheelpicker.ValuePickerView
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.GenderData
import com.aldatra.onboarding.ui.age.manager.MathOnboardingAgeManager
import app.ui.Event2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.onboarding.uimodel.AgeUiData

class MathOnboardingAgeViewModel(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    private val ageManager: MathOnboardingAgeManager
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager), ValuePickerView.ValuePickerListener {

    /**
     * Starts as null, so ageTitleRes gives the fallback drawable until the manager's gender
     * arrives.
     */
    private val genderData = MutableLiveData<GenderData?>(null)
    val ageItems = MutableLiveData<List<AgeUiData>?>(emptyList())
    val ageTitleRes: LiveData<Int> = genderData.map(::getGenderTitleRes)

    // The first value callback comes from the picker's initial layout, not from the user
    private var pickerInitialized = false

    init {
        viewModelScope.launch {
            // Each async writes its own LiveData, so it does not matter which load finishes first.
            awaitAll(
                async { genderData.value = ageManager.getSelectedGender() },
                async { ageItems.value = ageManager.getAges() }
            )
        }
    }

    override val onboardingScreen: ScreenEvent.AgeScreen
        get() = ScreenEvent.AgeScreen

    fun onNextClick() {
        trackMonitoring(OnboardingEvent.NextAgeEvent)
        viewModelScope.launch {
            val ageId = findSelectedAgeId()
            ageManager.saveAge(ageId)
            // The stage event is posted only after saveAge returns.
            stageEvents.value = Event2(Unit)
        }
    }

    override fun onValueSelected(pickerView: ValuePickerView, position: Int) {
        if (pickerInitialized) {
            // Rebuilds the list so that only the item whose position equals the picked index is
            // selected; for example, picking 3 selects the item with position 3 and clears every
            // other item. If no item has that position, none stays selected.
            ageItems.value = ageItems.value?.map { it.copy(isSelected = it.position == position) }
        } else {
            pickerInitialized = true
        }
    }

    private fun findSelectedAgeId(): String? {
        // Returns null when the list is null or nothing is selected, and that null is passed to
        // saveAge.
        return ageItems.value?.firstOrNull { it.isSelected }?.ageData?.id
    }

    @DrawableRes
    private fun getGenderTitleRes(data: GenderData?): Int {
        return data?.drawableResId ?: R.drawable.w
    }
}
