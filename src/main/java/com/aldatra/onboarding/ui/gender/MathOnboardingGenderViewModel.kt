/*
 * Holds the gender rows for the onboarding gender screen and loads them once from
 * MathOnboardingGenderManager at creation, passing hasChoice through. gendersLiveData is the
 * single piece of state: buttonsVisible and imageRes are mapped from it. onGenderChecked replaces
 * it with a new list, so both derived values update. onNextClick tracks an analytics event, saves
 * the selected id (or null), and then fires the base class's stage event.
 */
package com.aldatra.onboarding.ui.gender

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.onboarding.uimodel.GenderUiData
import app.ui.Event
import billing.BillingState
import com.aldatra.math.onboarding.R
import app.onboarding2.BaseMathOnboardingViewModel
import com.aldatra.onboarding.ui.gender.manager.MathOnboardingGenderManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import onboarding.listener.GenderCheckListener

class MathOnboardingGenderViewModel @AssistedInject constructor(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    private val mathOnboardingGenderManager: MathOnboardingGenderManager,
    @Assisted
    val hasChoice: Boolean
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager), GenderCheckListener {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(hasChoice: Boolean): MathOnboardingGenderViewModel
    }

    override val onboardingScreen: ScreenEvent.GenderScreen get() = ScreenEvent.GenderScreen

    companion object {
        /**
         * Adapts the assisted factory to ViewModelProvider.Factory, so viewModels can build this
         * class with a hasChoice known only at runtime. Whatever modelClass is requested, the
         * created instance is cast to T.
         */
        fun provideFactory(
            assistedFactory: ViewModelFactory,
            hasChoice: Boolean
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                   return assistedFactory.create(hasChoice) as T
                }
            }
    }

    /**
     * Starts as an empty list. Until the init load assigns the real list, buttonsVisible maps to
     * false and imageRes maps to img_gender_default.
     */
    val gendersLiveData: MutableLiveData<List<GenderUiData>> = MutableLiveData(listOf())
    val buttonsVisible: LiveData<Boolean> = gendersLiveData.map(::hasSelectedGender)
    val imageRes: LiveData<Int> = gendersLiveData.map(::getSelectedImageRes)

    init {
        viewModelScope.launch {
            val genders = mathOnboardingGenderManager.getGenders(hasChoice)
            gendersLiveData.value = genders
        }
    }

    private fun hasSelectedGender(genders: List<GenderUiData>): Boolean {
        return genders.any { it.isSelected }
    }

    private fun findSelectedGenderId(): String? {
        // Returns null when no list is set or no row is selected, and that null is what saveGender
        // receives.
        val genders = gendersLiveData.value ?: return null
        return genders.find { it.isSelected }?.genderData?.id
    }

    private fun getSelectedImageRes(genders: List<GenderUiData>): Int {
        return genders.find {
            it.isSelected
        }?.genderData?.drawableResId ?: R.drawable.img_gender_default
    }

    fun onNextClick() {
        trackMonitoring(OnboardingEvent.NextGenderEvent)
        viewModelScope.launch {
            // stageEvents is set only after saveGender returns, so the event never fires before
            // the save completes.
            mathOnboardingGenderManager.saveGender(findSelectedGenderId())
            stageEvents.value = Event(Unit)
        }
    }

    override fun onGenderChecked(genderUiData: GenderUiData) {
        val genders = gendersLiveData.value

        // Matches rows by genderData.id, flips the tapped row and clears all others, so at most
        // one row is selected. Example with rows A (selected) and B: checking A leaves none
        // selected, and checking B leaves only B selected. A null list stays null.
        val updatedGenders = genders?.map { model ->
            if (model.genderData.id == genderUiData.genderData.id) {
                model.copy(isSelected = !model.isSelected)
            } else {
                model.copy(isSelected = false)
            }
        }

        gendersLiveData.value = updatedGenders
    }
}
