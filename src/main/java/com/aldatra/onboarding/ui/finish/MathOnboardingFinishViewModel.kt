/*
 * Drives the finish screen. It loads the selected gender once at creation and maps it to a
 * drawable, with a default when there is none. Continue and back share one exit path. The
 * standalone flag, given per instance through the assisted Factory, decides whether that exit
 * fires finishEvent for the fragment or the base class's stageEvents.
 */
package com.aldatra.onboarding.ui.finish

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import onboarding.analytics.OnboardingEvent
import onboarding.analytics.ScreenEvent
import com.aldatra.math.onboarding.R
import app.onboarding2.BaseMathOnboardingViewModel
import com.aldatra.onboarding.model.domain.GenderData
import com.aldatra.onboarding.ui.finish.manager.MathOnboardingFinishManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.ui.Event
import billing.BillingState
import kotlinx.coroutines.launch

class MathOnboardingFinishViewModel @AssistedInject constructor(
    application: Application,
    mathOnboardingExternalManager: BillingState,
    mathOnboardingFinishManager: MathOnboardingFinishManager,
    @Assisted private val standalone: Boolean
) : BaseMathOnboardingViewModel(application, mathOnboardingExternalManager) {

    override val onboardingScreen: ScreenEvent.FinishScreen get() = ScreenEvent.FinishScreen

    private val genderData = MutableLiveData<GenderData?>(null)

    val finishEvent = MutableLiveData<Event<Unit>>()
    /**
     * A null gender maps to img_onboarding_finish_default, so the image has a value even before
     * the load in init finishes.
     */
    val genderImageId = genderData.map { it.toGenderDrawable() }

    init {
        viewModelScope.launch { genderData.value = mathOnboardingFinishManager.getSelectedGender() }
    }

    @AssistedFactory
    interface Factory {
        fun create(standalone: Boolean): MathOnboardingFinishViewModel
    }

    private fun GenderData?.toGenderDrawable() = this?.drawableFinishResId ?: R.drawable.img_onboarding_finish_default

    fun onBackPressed() {
        // True only when the fragment's isAfterSubscriptionMode argument was true, since the
        // factory passes it through.
        if (standalone) {
            finishEvent.value = Event(Unit)
        } else {
            stageEvents.value = Event(Unit)
        }
    }

    fun onContinue() {
        // Records the next-step event, then exits exactly as a back press would.
        trackMonitoring(OnboardingEvent.NextFinishEvent)
        onBackPressed()
    }

    companion object {
        /**
         * The cast is unchecked: whatever class is asked for, this factory returns a
         * MathOnboardingFinishViewModel.
         */
        fun provideFactory(assistedFactory: Factory, standalone: Boolean): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return assistedFactory.create(standalone) as T
                }
            }
    }
}
