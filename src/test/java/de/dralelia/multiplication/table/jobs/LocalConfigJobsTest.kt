/*
 * Opens the local remote-config override screen from a SettingsHostActivity. It checks search,
 * switch overrides, value dialogs with their input checks, and the Default button, reading each
 * effect through RemoteConfigValues. The helpers poll because the list and the config change after
 * idling, not at once. names waits for a row count and lays the list out by hand. row finds a
 * param's bound view, enter fills the open dialog and presses OK, and settle waits up to ten
 * seconds for a condition.
 */
package de.dralelia.multiplication.table.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.remoteconfig.localdebugconfig.ui.LocalDebugConfigActivity
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Local remote-config override screen. Its Settings row is always hidden, so the test calls the launch() that row would call. */
@RunWith(RobolectricTestRunner::class)
class LocalConfigJobsTest {

    private fun open(): LocalDebugConfigActivity {
        AppHost.runProviders()
        val settings = AppHost.launch<SettingsHostActivity>(Intent(AppHost.app, SettingsHostActivity::class.java))
        // launch gets the settings activity as its context; followNext then returns the screen it
        // started.
        LocalDebugConfigActivity.launch(settings)
        return AppHost.followNext(settings)
    }

    /** The shown param names once the list holds [count] rows (or any, when null). */
    private fun names(a: LocalDebugConfigActivity, count: Int? = null): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits at most ten seconds of wall time. When the time runs out, the names laid out so
        // far are returned, with no error.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            val n = rv.adapter?.itemCount ?: 0
            // With count null, any non-empty list ends the wait. Otherwise only the exact row
            // count ends it, so a search expecting 3 rows waits until filtering has finished.
            if (if (count == null) n > 0 else n == count) break
            AppHost.idle(100); Thread.sleep(20)
        }
        rv.scrollToPosition(0)
        // Zero measure specs and a layout 20,000 px tall let the list lay out as many rows as fit
        // in that height. This way childCount can cover a long list rather than one screenful.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 20_000)
        // The order is the on-screen order after scrolling to position 0.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
            .also { rv.requestLayout(); AppHost.idle(100) }
    }

    private fun row(a: LocalDebugConfigActivity, name: String): View {
        // The name must be listed before indexOf is used. If the wait times out, i is -1 and the
        // holder lookup below throws.
        settle { name in names(a) }
        val i = names(a).indexOf(name)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        rv.scrollToPosition(i); AppHost.idle(100)
        // Scrolling to i first makes the row bound, since findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun search(a: LocalDebugConfigActivity, text: String) =
        a.findViewById<EditText>(R.id.searchEditText).setText(text)

    /** Types [value] into the open edit dialog and presses OK. */
    private fun enter(value: String): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search of the dialog's view tree for the first EditText.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText(value)
        // OK is pressed with a tap. A refused input leaves the dialog open, which callers check
        // with isShowing.
        Swipes.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        AppHost.idle(300)
        return dialog
    }

    private fun settle(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(20) }
    }

    @Test
    fun searchFindsParamsAndASwitchOverridesTheRemoteValue() {
        val screen = open()
        assertEquals(73, names(screen).size) // every param of the config template
        search(screen, "FEEDBACK")
        assertEquals(listOf("feedback_email_address", "is_feedback_settings_enabled", "is_feedback_hint_dialog_enabled"), names(screen, 3))
        // The flag starts off, so only the tap can turn it on.
        assertFalse(RemoteConfigValues.isFeedbackSettingsEnabled)
        Swipes.tap(row(screen, "is_feedback_settings_enabled"))
        settle { RemoteConfigValues.isFeedbackSettingsEnabled }
        assertTrue(RemoteConfigValues.isFeedbackSettingsEnabled)
        // row looks the holder up afresh on each call, so the switch is read from the row as bound
        // now.
        settle { row(screen, "is_feedback_settings_enabled").findViewById<android.widget.CompoundButton>(R.id.switchSetting).isChecked }
        assertTrue(row(screen, "is_feedback_settings_enabled").findViewById<android.widget.CompoundButton>(R.id.switchSetting).isChecked)
    }

    @Test
    fun valueDialogsCheckInputAndDefaultDropsEveryOverride() {
        val screen = open()
        search(screen, "hints_count_on_start")
        Swipes.tap(row(screen, "hints_count_on_start")); AppHost.idle(300)
        // 4.2 is refused for this number param: the dialog stays open, with the toast asserted
        // next.
        val number = enter("4.2")
        assertTrue(number.isShowing)
        assertEquals("Entered right value!", ShadowToast.getTextOfLatestToast())
        enter("7")
        // A whole number closes the dialog and becomes the value that RemoteConfigValues returns.
        assertFalse(number.isShowing)
        settle { RemoteConfigValues.hintsCountOnStart == 7 }
        assertEquals(7, RemoteConfigValues.hintsCountOnStart)

        search(screen, "courses_config")
        Swipes.tap(row(screen, "courses_config")); AppHost.idle(300)
        // For the JSON param, broken JSON and empty input are each refused with their own toast.
        // Only a well-formed object closes the dialog.
        assertTrue(enter("{\"a\":").isShowing)
        assertEquals("Invalid JSON!", ShadowToast.getTextOfLatestToast())
        assertTrue(enter("").isShowing)
        assertEquals("You should enter the value!", ShadowToast.getTextOfLatestToast())
        assertFalse(enter("{\"levels\":[]}").isShowing)

        search(screen, "feedback_email_address")
        Swipes.tap(row(screen, "feedback_email_address")); AppHost.idle(300)
        assertFalse(enter("me@example.org").isShowing)
        settle { RemoteConfigValues.feedbackEmailAddress == "me@example.org" }
        assertEquals("me@example.org", RemoteConfigValues.feedbackEmailAddress)

        // Default drops all overrides at once: both the number and the email move off the values
        // entered above.
        Swipes.tap(screen.findViewById<View>(R.id.defaultButton))
        settle { RemoteConfigValues.hintsCountOnStart != 7 }
        assertTrue(RemoteConfigValues.hintsCountOnStart != 7 && RemoteConfigValues.feedbackEmailAddress != "me@example.org")
    }
}
