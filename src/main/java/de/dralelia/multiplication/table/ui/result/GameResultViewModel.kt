/*
 * Decides after a game whether to request an in-app review, and emits a delayed flag for the
 * result screen. checkRateUs posts an action wrapped in Event2 to pendingAction instead of holding
 * an Activity, and the observing activity runs it. ReviewHelper then requests the review, and in
 * its callback the current time is saved as the last shown time that later checks compare against.
 */
package de.dralelia.multiplication.table.ui.result

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.common.AppPrefs
import app.common.AppUtils
import app.ui.Clock
import app.ui.Event2
import de.dralelia.multiplication.table.config.RemoteConfigValues
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import review.ReviewHelper

class GameResultViewModel(application: Application) : AndroidViewModel(application) {

    private val appStorage = ReviewHelper(application)

    // Actions to be handled by the Activity
    val pendingAction = MutableLiveData<Event2<ScreenAction>>()

    sealed class ScreenAction {
        class ActivityAction(val block: (Activity) -> Unit) : ScreenAction()
    }

    /**
     * Post rate us action to be handled by the Activity
     */
    private fun postRateUsAction() {
        pendingAction.value = Event2(
            ScreenAction.ActivityAction { activity ->
                showRateUsDialog(activity)
            }
        )
    }

    /**
     * Check and trigger rate us dialog if needed
     */
    fun checkRateUs() {
        val everyThirdLaunch = AppUtils.RatingHelper.isEveryThirdLaunch
        val rateDialogLastShownTime = AppPrefs.getRateDialogLastShownTime()
        val now = System.currentTimeMillis()
        val rateDialogRestrictionInDays = RemoteConfigValues.appNativeReviewFlowRestrictionInDays
        // Example: if the dialog was last shown at time T with a 7-day restriction, since is T
        // plus 7 days. The review is posted only on a third launch and once now is past that
        // point.
        val since = Clock.addDays(rateDialogRestrictionInDays, rateDialogLastShownTime)
        if (everyThirdLaunch && since < now) {
            postRateUsAction()
        }
    }

    private fun showRateUsDialog(activity: Activity) {
        appStorage.requestReview(activity) {
            saveLastShownTime()
        }
    }

    private val delayedFlagSource = MutableLiveData<Boolean>()

    val delayedFlag: LiveData<Boolean> = delayedFlagSource.distinctUntilChanged()

    fun scheduleDelayedFlag() {
        viewModelScope.launch {
            // The flag is set to true after 800 ms. It is launched in viewModelScope, so it is
            // cancelled if the view model is cleared first.
            delay(800)
            delayedFlagSource.value = true
        }
    }

    private fun saveLastShownTime() {
        val rateDialogLastShownTime = System.currentTimeMillis()
        AppPrefs.setRateDialogLastShownTime(rateDialogLastShownTime)
    }
}
