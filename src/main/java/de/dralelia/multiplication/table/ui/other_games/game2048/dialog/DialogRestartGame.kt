/*
 * A confirmation dialog for restarting the 2048 game, created without arguments. Close and a tap
 * outside the dialog both dismiss it with no effect. The restart button tells the host
 * Main2048Activity to restart the game and then dismisses.
 */
package de.dralelia.multiplication.table.ui.other_games.game2048.dialog

import android.os.Bundle
import android.view.View
import com.aldatra.analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import app.ui.binding2.RestartDialogBinding as DialogGameRestartBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import base.BaseAnalyticsDialog

class DialogRestartGame : BaseAnalyticsDialog(R.layout.dialog_game_restart) {

    val viewBinding: DialogGameRestartBinding by viewBinding(DialogGameRestartBinding::bind)

    override val analyticsEvent: AnalyticsEvent get() {
        return AnalyticsScreen.Restart2048Screen.serialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch outside the dialog cancels it, just like the close button.
        dialog?.setCanceledOnTouchOutside(true)

        viewBinding.btnClose.setOnClickListener {
           dismiss()
        }

        // The host is cast directly to Main2048Activity, so the dialog must be shown from that
        // activity.
        viewBinding.btnRestart.setOnClickListener {
            (activity as Main2048Activity).restartGame()
            dismiss()
        }

    }

    companion object {
        fun newInstance(
        ): DialogRestartGame {
            return DialogRestartGame()
        }
    }
}
