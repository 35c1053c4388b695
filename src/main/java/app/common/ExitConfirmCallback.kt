/*
 * Back-press handler enabled from construction that logs an event when the activity is a
 * BaseActivity and then asks for confirmation. Confirming turns this callback off and
 * re-dispatches back so the next handler or the default behavior runs; declining only closes the
 * dialog.
 */
package app.common

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import analytics.ActionEvent
import de.dralelia.multiplication.table.base.activities.BaseActivity
import com.aldatra.apps.multiplication.table.times.premium.R
import androidx.appcompat.app.AlertDialog

class ExitConfirmCallback(
    private val activity: FragmentActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        (activity as? BaseActivity)?.logEvent(ActionEvent.GameplayBackPressed.serialize())
        showExitDialog()
    }

    private fun showExitDialog() {
        AlertDialog.Builder(activity, R.style.DisableAds_Offer_Dialog)
            .setMessage(R.string.disable_gameplay_back_description)
            .setPositiveButton(R.string.dialog_yes) { di, _ ->
                isEnabled = false
                // Runs after isEnabled is cleared; otherwise this dispatch would reach this
                // callback again and reopen the dialog.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            .setNegativeButton(R.string.dialog_no, null)
            .show()
    }
}
