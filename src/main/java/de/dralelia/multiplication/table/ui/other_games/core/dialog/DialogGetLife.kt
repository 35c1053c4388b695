/*
 * Shows a dialog offering the player a life, with a pulsing life icon. Each of its two buttons
 * logs an analytics event, notifies the parent fragment if it implements LifeDialogListener, and
 * dismisses the dialog. The delay given to newInstance travels in the arguments bundle and is
 * handed back through onGiveUp.
 */
package de.dralelia.multiplication.table.ui.other_games.core.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.AnalyticsScreen
import analytics.GameEvent
import base.BaseAnalyticsDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.LivesDialogBinding as DialogGetLiveBinding
import listener.LifeDialogListener
import app.ui.AnimationUtils2

class DialogGetLife : BaseAnalyticsDialog(R.layout.dialog_get_live) {

    val viewBinding: DialogGetLiveBinding by viewBinding(DialogGetLiveBinding::bind)

    override val analyticsEvent: AnalyticsEvent
        get() = AnalyticsScreen.GetLifeScreen.serialize()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            AnimationUtils2.startScalePulse(ivLife, 1.2f, 310)
            // The close button leads to giving up, and the watch-video button asks the parent for
            // a life earned by a video.
            btnClose.setOnClickListener { onGetLifeClicked(it) }
            btnWatchVideo.setOnClickListener { onSkipClicked(it) }
        }
    }

    companion object {

        fun newInstance(delay: Int = 0): DialogGetLife {
            return DialogGetLife().apply {
                arguments = bundleOf("delay" to delay)
                // Back presses and outside taps cannot dismiss it, so only the two buttons close
                // it.
                isCancelable = false
            }
        }

        /**
         * With the as? cast, a parent that is not a LifeDialogListener gets no callback, but the
         * dialog still dismisses.
         */
        private fun DialogGetLife.onGetLifeClicked(view: View) {
            logEvent(GameEvent.CloseLife.serialize())
            (parentFragment as? LifeDialogListener)?.onGiveUp(
                requireArguments().getInt("delay")
            )
            dismiss()
        }

        /**
         * Logs ClaimLife before the parent is told and the dialog closes.
         */
        private fun DialogGetLife.onSkipClicked(view: View) {
            logEvent(GameEvent.ClaimLife.serialize())
            (parentFragment as? LifeDialogListener)?.onWatchVideoForLife()
            dismiss()
        }
    }
}
