package de.dralelia.multiplication.table

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (`mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`):
 * launches StartActivity as the launcher does, lets splash, remote config, consent and migration run
 * to their end, and prints what the screen it lands on shows. Not part of the test suite (no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppHost.runProviders()
        val splash = AppHost.launch<android.app.Activity>(AppHost.launcherIntent())
        val screen = AppHost.followNext<android.app.Activity>(splash)
        println("Landed on ${screen.javaClass.name}")
        AppHost.texts(screen).forEach { println("  $it") }
    }
}
