/*
 * Drives the feedback wizard's step-by-step choices down to the message form and the email it
 * sends. Helpers read the four variant buttons: shown lists the visible texts in order, and pick
 * taps one by text. wizard opens the feedback screen directly from a Settings activity. The mail
 * goes out as ACTION_SENDTO with a mailto URI whose decoded body the tests compare. When
 * screenshots are attached, it goes instead as ACTION_SEND_MULTIPLE to an installed mail package.
 * Each step idles the looper so the next set of buttons is rendered before it is read.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.feedback.ui.FeedbackActivity
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.settings.SettingsHostActivity
import feedback.FeedbackHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Feedback wizard, reached from Settings › Feedback. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobsTest {

    /**
     * The wizard's variant buttons; each step shows only some of them.
     */
    private val buttons = listOf(R.id.btnFirstVariant, R.id.btnSecondVariant, R.id.btnThirdVariant, R.id.btnFourthVariant)

    /**
     * Texts of the visible variant buttons, in the list's order. Assertions compare whole ordered
     * lists, so order and hidden buttons both matter.
     */
    private fun shown(a: Activity) = buttons.map { a.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    /**
     * Taps the first visible button with exactly this text; first() throws if there is none. The
     * 100 ms idle lets the next step replace the buttons.
     */
    private fun pick(a: Activity, text: String) {
        Swipes.tap(buttons.map { a.findViewById<TextView>(it) }.first { it.visibility == View.VISIBLE && it.text == text })
        AppHost.idle(100)
    }

    private fun visible(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Decodes everything after "&body=" in the mailto URI. If that marker is missing,
     * substringAfter returns the whole string.
     */
    private fun mailBody(mail: Intent) = Uri.decode(mail.dataString!!.substringAfter("&body="))

    /** The wizard as the JS-game hint dialog opens it (with a level name), or as Settings does (without). */
    private fun wizard(levelName: String? = null): FeedbackActivity {
        AppHost.runProviders()
        // Settings serves only as the launching context; its started intent is the feedback
        // screen.
        val from = AppHost.launch<SettingsHostActivity>(Intent(AppHost.app, SettingsHostActivity::class.java))
        FeedbackActivity.start(from, "help@example.org", FeedbackHelper.getRecipients(from), levelName)
        return AppHost.launch(shadowOf(from).nextStartedActivity)
    }

    @Test
    fun settingsFeedbackWalksIssueDetailsAndSendsTheMessageByEmail() {
        AppHost.runProviders()
        // Enables the Feedback row in Settings and sets the address the mailto URI is checked
        // against below.
        flags("is_feedback_settings_enabled" to "true", "feedback_email_address" to "help@example.org")
        val settings = AppHost.launch<SettingsHostActivity>(Intent(AppHost.app, SettingsHostActivity::class.java))
        val rv = settings.findViewById<RecyclerView>(R.id.recyclerView)
        val end = System.currentTimeMillis() + 10_000
        // Waits for the settings rows the same way as elsewhere: up to 10 s, idling the looper 100
        // ms and sleeping 20 ms per pass.
        while ((rv.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { AppHost.idle(100); Thread.sleep(20) }
        // Measuring with 0, 0 (unspecified) and laying out at 1080 by 4000 px attaches enough rows
        // as children for the lookup below.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        // The index found is a child index but is used as an adapter position; the two match while
        // the list is laid out from its top.
        val row = (0 until rv.childCount).first { rv.getChildAt(it).findViewById<TextView>(R.id.tvName).text == settings.getString(R.string.feedback_modal_title) }
        rv.requestLayout(); AppHost.idle(100); rv.scrollToPosition(row); AppHost.idle(100)
        Swipes.tap(rv.findViewHolderForAdapterPosition(row)!!.itemView)
        AppHost.idle(300)
        val fb = AppHost.launch<FeedbackActivity>(shadowOf(settings).nextStartedActivity)
        // The general step shows four choices. "Report a problem" leads to the issue list, and
        // "Ads" leads to its details.
        assertEquals(listOf("I like the app", "I have an idea", "I have a question", "Report a problem"), shown(fb))
        pick(fb, "Report a problem")
        assertEquals(listOf("Ads", "Tasks and answers", "Purchases", "Something else"), shown(fb))
        pick(fb, "Ads")
        assertEquals("Too many ads", shown(fb).first())
        pick(fb, "Other")
        // After a detail is chosen, no variant buttons remain; the message form, email field and
        // Send button take their place.
        assertEquals(emptyList<String>(), shown(fb))
        assertTrue(visible(fb, R.id.messageInputLayout) && visible(fb, R.id.emailInputLayout) && visible(fb, R.id.btnSend))
        // the fields span the screen and say what goes in them
        assertTrue(AppHost.texts(fb).containsAll(listOf(R.string.feedback_submit_description, R.string.feedback_images_description,
            R.string.feedback_email_description).map(fb::getString)))
        for ((field, hint) in listOf(R.id.messageInput to R.string.feedback_message_hint, R.id.emailInput to R.string.feedback_email_hint)) {
            val input = fb.findViewById<EditText>(field)
            assertEquals(fb.getString(hint), input.hint.toString())
            // Each field must be wider than half of the window's decor view.
            assertTrue("${input.width}", input.width > fb.window.decorView.width / 2)
        }
        fb.findViewById<EditText>(R.id.messageInput).setText("The timer stops")
        fb.findViewById<EditText>(R.id.emailInput).setText("me@example.org")
        Swipes.tap(fb.findViewById<View>(R.id.btnSend))
        val mail = shadowOf(fb).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:help@example.org?subject="))
        // The body is the message, a blank line, then "My email: " and the address typed.
        assertEquals("The timer stops\n\nMy email: me@example.org", mailBody(mail))
    }

    @Test
    fun quickChoicesShortcutsBackAndLevelName() {
        // a General choice other than "Report a problem" sends its text at once
        val quick = wizard()
        pick(quick, "I have an idea")
        // A general choice other than "Report a problem" sends at once, with the choice's text as
        // the whole body.
        assertEquals("I have an idea", mailBody(shadowOf(quick).nextStartedActivity))
        // recreate() stands in for a configuration change; no second mail intent may be queued.
        quick.recreate() // a rotation sends nothing again
        AppHost.idle(100)
        assertNull(shadowOf(quick).nextStartedActivity)
        // "Something else" skips the details; back returns to the chosen issue's details
        val fb = wizard(levelName = "Level 7")
        pick(fb, "Report a problem"); pick(fb, "Purchases")
        val purchases = shown(fb)
        pick(fb, purchases.last())
        Swipes.tap(fb.findViewById<View>(R.id.btnBack)); AppHost.idle(100)
        // Back from the form returns to the detail list that was just left, with the same texts in
        // the same order.
        assertEquals(purchases, shown(fb))
        val other = wizard(levelName = "Level 7")
        pick(other, "Report a problem"); pick(other, "Something else")
        assertTrue(visible(other, R.id.messageInputLayout))
        other.findViewById<EditText>(R.id.messageInput).setText("Hi")
        Swipes.tap(other.findViewById<View>(R.id.btnSend))
        // A level name passed to the wizard adds a "Level: " line after a blank line.
        assertEquals("Hi\n\nLevel: Level 7", mailBody(shadowOf(other).nextStartedActivity))
    }

    @Test
    fun upToTwoScreenshotsGoAlongWhenAnEmailAppTakesThem() {
        val fb = wizard()
        pick(fb, "Report a problem"); pick(fb, "Something else")
        fun attach(name: String): Uri {
            // Drains earlier picker intents, so the one read after the tap belongs to this tap.
            while (shadowOf(fb).nextStartedActivityForResult != null) Unit
            Swipes.tap(fb.findViewById<View>(R.id.btnAddImage))
            // If the tap opened no picker, Uri.EMPTY is returned; the third call relies on this to
            // show the limit.
            val picker = shadowOf(fb).nextStartedActivityForResult ?: return Uri.EMPTY
            // Answers the picker with a 3-byte file in the cache dir, delivered as a RESULT_OK
            // data Uri.
            val uri = Uri.fromFile(File(fb.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) })
            shadowOf(fb).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
            AppHost.idle(100)
            return uri
        }
        val shots = listOf(attach("a.png"), attach("b.png"))
        assertTrue(visible(fb, R.id.image1Layout) && visible(fb, R.id.image2Layout))
        assertEquals(Uri.EMPTY, attach("c.png")) // the limit: the picker does not open a third time
        // no email app takes attachments here: a toast says so
        shadowOf(fb).clearNextStartedActivities()
        Swipes.tap(fb.findViewById<View>(R.id.btnSend))
        assertNull(shadowOf(fb).nextStartedActivity)
        assertEquals(fb.getString(com.aldatra.feedback.R.string.no_email_app), ShadowToast.getTextOfLatestToast())
        // Once a package with this name is installed, Send targets it with both screenshot Uris in
        // EXTRA_STREAM, in the order attached.
        shadowOf(fb.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gm" })
        Swipes.tap(fb.findViewById<View>(R.id.btnSend))
        val mail = shadowOf(fb).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)
        @Suppress("DEPRECATION") assertEquals(shots, mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        Swipes.tap(fb.findViewById<View>(R.id.btnImage1Remove)); AppHost.idle(100)
        // After the first image is removed, the first slot stays visible and the second is hidden.
        assertTrue(visible(fb, R.id.image1Layout) && !visible(fb, R.id.image2Layout))
    }
}
