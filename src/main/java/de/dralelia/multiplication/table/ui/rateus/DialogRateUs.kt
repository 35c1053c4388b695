/*
 * Shows a star-rating dialog that logs each rating change and each press of the later button to
 * analytics, then closes itself. A rating of three stars or more also saves the rated flag in
 * preferences and opens the store page, but only while the dialog still has a context. Any lower
 * rating only dismisses.
 */
package de.dralelia.multiplication.table.ui.rateus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import analytics.AnalyticsScreen
import analytics.GameEvent
import app.common.AppPrefs
import app.common.AppUtils
import app.ui.IntentHelper
import app.ui.binding2.RateAppDialogBinding as DialogRateUsBinding
import base.BaseAnalyticsDialog

class DialogRateUs : BaseAnalyticsDialog() {

    companion object FACTORY {
        fun create(): DialogRateUs {
            return DialogRateUs()
        }
    }

    val viewBinding by viewBinding(DialogRateUsBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The viewBinding delegate binds the view returned here, so it must not be read before
        // onViewCreated.
        return inflater.inflate(R.layout.dialog_rate_us, container)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        viewBinding.ratingBar.setOnRatingBarChangeListener { r, rating, b -> onRatingChanged(r, rating, b) }
        viewBinding.btnLater.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitClicked(view: View) {
        val times = AppPrefs.getHomeLaunchCount()
        logEvent(GameEvent.RateLater(times).serialize())
        dismiss()
    }

    private fun onRatingChanged(bar: RatingBar, rating: Float, fromUser: Boolean) {
        // toInt truncates, so a 3.5 rating is logged as 3 stars, while the threshold check below
        // uses the raw float.
        val noteValue = rating.toInt()
        logEvent(GameEvent.RateStars(noteValue).serialize())
        // Example: 2.5 logs 2 and only dismisses; 3.0 logs 3, saves the rated flag and opens the
        // store.
        if (rating >= 3f) {
            val context = context
            if (context != null) {
                AppPrefs.setUserRatedApp(true)
                IntentHelper.openInPlayStore(context, AppUtils.getStoreUrl(context))
            }
        }
        dismiss()
    }

    override val analyticsEvent: AnalyticsEvent get() = AnalyticsScreen.RateUsScreen.serialize()
}
