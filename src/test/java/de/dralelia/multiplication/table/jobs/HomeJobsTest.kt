/*
 * Checks two ways into Home's destinations: the Learn button, and a launcher shortcut extra that
 * forwards straight to the exam preview. Each test reads the started activity's class name from
 * Home's shadow queue instead of launching it.
 */
package de.dralelia.multiplication.table.jobs

import android.content.Intent
import de.dralelia.multiplication.table.AppHost
import com.aldatra.apps.multiplication.table.times.premium.R
import de.dralelia.multiplication.table.ui.exampreview.ExamPreviewActivity
import de.dralelia.multiplication.table.ui.home.HomeActivity
import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home hub, shortcut entry. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @Test
    fun learnButtonOpensLearnGrid() {
        AppHost.runProviders()
        val home = AppHost.launch<HomeActivity>(Intent(AppHost.app, HomeActivity::class.java))
        // The app name shown on Home confirms the hub has rendered before the tap.
        assertTrue(AppHost.texts(home).contains(home.getString(R.string.app_name)))
        Swipes.tap(home.findViewById<android.view.View>(R.id.btnLearn))
        // nextStartedActivity is null if Learn started nothing, and the !! on component then
        // throws.
        assertEquals(MultiplicationTableLearnActivity::class.java.name,
            shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun startTestShortcutOpensExamPreview() {
        AppHost.runProviders()
        val intent = Intent(AppHost.app, HomeActivity::class.java)
            .putExtra("de.dralelia.multiplication.table.ShortcutExtras", "ShortcutExtrasStartTest")
        val home = AppHost.launch<HomeActivity>(intent)
        assertEquals(ExamPreviewActivity::class.java.name,
            shadowOf(home).nextStartedActivity.component!!.className)
    }
}
