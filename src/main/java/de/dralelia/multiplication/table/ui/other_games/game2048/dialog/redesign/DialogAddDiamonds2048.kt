/*
 * Shows a dialog offering a rewarded video in exchange for diamonds. It displays the reward size
 * from remote configuration and, on request, hands video playback to the hosting 2048 activity
 * before closing itself.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog.redesign

import android.os.Bundle
import android.view.View
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048RedesignedActivity
import app.ui.binding2.VideoRewardBinding as DialogAddDiamonds2048Binding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import analytics.AnalyticsScreen
import analytics.GameEvent
import base.BaseAnalyticsDialog

class DialogAddDiamonds2048 : BaseAnalyticsDialog(R.layout.dialog_add_diamonds_2048) {

    private val viewBinding by viewBinding(DialogAddDiamonds2048Binding::bind)

    override val analyticsEvent: AnalyticsEvent get() {
        return AnalyticsScreen.AddDiamondsScreen.serialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.btnClose.setOnClickListener { dismiss() }

        // The count is read once, when the view is created, so a remote configuration change while
        // the dialog is open is not shown.
        val count = RemoteConfigValues.diamondsForRewardedVideo
        viewBinding.tvDiamonds.text = count.toString()

        // The event is logged before playback starts. The cast requires the dialog to be shown
        // from Main2048RedesignedActivity, or it throws ClassCastException.
        viewBinding.btnWatchVideo.setOnClickListener {
            logEvent(GameEvent.WatchVideo.serialize())
            (requireActivity() as Main2048RedesignedActivity).watchRewardedVideoForDiamonds()
            dismiss()
        }
    }

    companion object {
        fun newInstance(): DialogAddDiamonds2048 {
            return DialogAddDiamonds2048()
        }
    }
}
