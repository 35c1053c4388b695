/*
 * Shows a dialog that offers diamonds for watching a rewarded video. The amount shown comes from
 * remote config. The watch button logs an event and asks the hosting MergeBlocksActivity to show
 * the rewarded ad, and either button then dismisses the dialog.
 */
package de.dralelia.multiplication.table.ui.other_games.mergeblocks

import android.os.Bundle
import android.view.View

import analytics.AnalyticsScreen
import analytics.GameEvent

import base.BaseAnalyticsDialog

import by.kirich1409.viewbindingdelegate.viewBinding

import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R

import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.WatchVideoDialogBinding as DialogAddDiamondsBinding

class DialogAddDiamonds : BaseAnalyticsDialog(R.layout.dialog_add_diamonds) {

    override val analyticsEvent: AnalyticsEvent
        get() = AnalyticsScreen.AddDiamondsScreen.serialize()

    private val viewBinding by viewBinding(DialogAddDiamondsBinding::bind)

    companion object {
        fun newInstance() = DialogAddDiamonds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            btnClose.setOnClickListener { onCloseClicked(it) }
            // The count is read from remote config each time the view is created, so a changed
            // remote value appears the next time the dialog opens.
            tvDiamonds.text = RemoteConfigValues.diamondsForRewardedVideo.toString()
            btnWatchVideo.setOnClickListener { onAddClicked(it) }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onAddClicked(view: View) {
        logEvent(GameEvent.WatchVideo.serialize())
        (requireActivity() as MergeBlocksActivity).showRewardedAddDiamonds()
        dismiss()
    }

}
