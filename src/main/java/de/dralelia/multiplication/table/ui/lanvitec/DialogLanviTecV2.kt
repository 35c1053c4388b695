/*
 * Shows a dialog that promotes another app. The play button logs an analytics event, opens the
 * promo link through CrossPromo.PromoHelper and closes the dialog, while the close button or a
 * touch outside only closes it. The binding is built from requireView, so it works only while the
 * dialog's view exists, from onViewCreated on.
 */
package de.dralelia.multiplication.table.ui.lanvitec

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import analytics.AnalyticsScreen
import analytics.GameEvent
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import app.ui.binding2.PlayPromptBinding as DialogLanviTecV2Binding
import base.BaseAnalyticsDialog
import app.common.AppUtils as CrossPromo

class DialogLanviTecV2 : BaseAnalyticsDialog(R.layout.dialog_cross_promo_v2) {
    val viewBinding: DialogLanviTecV2Binding by viewBinding { anObject: DialogLanviTecV2 ->
        val view = anObject.requireView()
        DialogLanviTecV2Binding.bind(view)
    }

    override val analyticsEvent: AnalyticsEvent?
        get() = AnalyticsScreen.LanviTecScreen.serialize()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog can be null for a fragment not shown as a dialog, so touch-outside cancelling is
        // set only when it exists.
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
        }
        viewBinding.btnPlay.setOnClickListener { onPromoClick(this, it) }
        viewBinding.btnClose.setOnClickListener { onCloseClick(this) }
    }

    companion object {
        fun newInstance(): DialogLanviTecV2 {
            return DialogLanviTecV2()
        }

        private fun onPromoClick(v: DialogLanviTecV2, view: View) {
            v.logEvent(GameEvent.Get().serialize())
            val context = view.context
            // The link is opened with the tapped view's context before the dialog is dismissed.
            CrossPromo.PromoHelper.openPromoLink(context)
            v.dismiss()
        }

        private fun onCloseClick(v: DialogLanviTecV2) {
            v.dismiss()
        }
    }
}
