/*
 * Presents a reward offer as a dialog with a Close and a Continue button, wiring both in
 * onViewCreated after finding a RewardedDialogListener in onAttach. Continue asks the host
 * activity's HostBridge whether it is ready: if so the dialog closes and the listener gets
 * onRewardConfirmed, otherwise the dialog stays open and the listener gets onRewardUnavailable.
 */
package com.aldatra.courses.ui.course.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.courses.R
import host.HostBridge
import com.aldatra.courses.databinding.DialogCourseRewardedBinding
import app.extensions.setDialogWidthPercent
import app.courses.viewmodel.CoursesStartViewModel
import app.courses.viewmodel.RewardedDialogListener

class CourseRewardedDialog :
    HiltCourseRewardedDialogBase(R.layout.dialog_course_rewarded) {

    val viewBinding by viewBinding(DialogCourseRewardedBinding::bind)
    override val viewModel: CoursesStartViewModel by viewModels()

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
            continueButton.setOnClickListener(::onContinueClicked)
        }
    }

    /**
     * Closing only dismisses the dialog and sends no listener callback.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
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
