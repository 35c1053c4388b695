/*
 * Presents a combined subscription and reward offer as a dialog with Close, Later and Continue
 * buttons, finding its RewardedDialogListener in onAttach and wiring the buttons in onViewCreated.
 * Close just dismisses, and Later dismisses and reports onSkipped. Continue checks the host
 * activity's HostBridge: when it is ready the dialog dismisses and reports onRewardConfirmed,
 * otherwise it stays open and reports onRewardUnavailable.
 */
package com.aldatra.courses.ui.course.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import host.HostBridge
import com.aldatra.courses.databinding.DialogCourseSubscriptionAndRewardedBinding
import app.extensions.setDialogWidthPercent
import app.courses.viewmodel.CoursesResultViewModel
import app.courses.viewmodel.RewardedDialogListener

class CourseSubscriptionAndRewardedDialog :
    HiltCourseSubscriptionRewardedDialogBase(R.layout.dialog_course_subscription_and_rewarded) {

    override val viewModel: CoursesResultViewModel by viewModels()
    val viewBinding by viewBinding(
        DialogCourseSubscriptionAndRewardedBinding::bind
    )
    private var listener: RewardedDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is the first child fragment of the parent fragment
        listener = (parentFragment?.childFragmentManager?.fragments?.get(0) as? RewardedDialogListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDialogWidthPercent(85)

        with(viewBinding) {
            closeButton.setOnClickListener(::onCloseClicked)
            laterButton.setOnClickListener(::onLaterClicked)
            continueButton.setOnClickListener(::onContinueClicked)
        }
    }

    /**
     * Unlike Later, this sends no callback, so the listener hears of no choice at all.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onLaterClicked(view: View) {
        dismiss()
        listener?.onSkipped()
    }

    private fun onContinueClicked(view: View) {
        // The host activity must implement HostBridge, or this cast throws.
        val hostBridge = (requireActivity() as HostBridge)
        if (hostBridge.isReady()) {
            dismiss()
            listener?.onRewardConfirmed()
        } else {
            listener?.onRewardUnavailable()
        }
    }

    companion object
}
