/*
 * Checks the background download of JS game questions against a MockWebServer that stands in for
 * the remote server. start() clears both DataStores and points the remote flags at the server. The
 * dispatcher answers from served, so each phase can swap responses, and it records every path.
 * Opening a level ahead of remote levels queues WorkManager downloads. The single test then checks
 * which questions are recorded and unpacked through four phases: a cut body, a cancelled slow
 * transfer, a core version that cannot be fetched, and a core replacement. pruneWork between
 * phases keeps downloadsDone about the current run.
 */
package de.dralelia.multiplication.table.jobs

import de.dralelia.multiplication.table.AppHost.flags
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.work.WorkManager
import app.storage.mDataStore
import de.dralelia.multiplication.table.AppHost
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.datasource.DataSourceRepository
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadWorker
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import storage.jsCore
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** JS question download in the background. */
@RunWith(RobolectricTestRunner::class)
class JsDownloadJobsTest {
    private val server = MockWebServer()
    /**
     * Maps a request path to a response factory, so a phase can replace or remove a response.
     * Unknown paths get 404.
     */
    private val served = mutableMapOf<String, () -> MockResponse>()
    /**
     * Synchronized because the dispatcher runs on server threads while the test reads the list.
     */
    private val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val game = JsGame.BRAIN_OVER
    /**
     * A getter, so every read builds a repository over the stored data.
     */
    private val store get() = DataSourceRepository.create(AppHost.app, game)
    private val files get() = AppHost.app.filesDir

    @Before
    fun start() {
        // Pausing the choreographer keeps frame callbacks from running on their own while the
        // looper is idled.
        ShadowChoreographer.setPaused(true)
        // the app's own process, named after the package as the system does: WorkManager runs work only there
        ShadowApplication.setProcessName(AppHost.PACKAGE)
        AppHost.runProviders()
        AppHost.app.applicationInfo.processName = AppHost.PACKAGE
        // Clears both DataStores so no earlier version, level or download record carries into the
        // test.
        runBlocking { AppHost.app.mDataStore.edit { it.clear() }; AppHost.app.jsCore.edit { it.clear() } }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.path!!
                return served[request.path]?.invoke() ?: MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system pick a free loopback port.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // The trailing slash is trimmed because the paths the app appends start with "/".
        flags("is_remote_questions_enabled" to "true", "remote_server_base_url" to server.url("/").toString().trimEnd('/'))
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Polls for up to 20 s, idling 100 ms and sleeping 50 ms per pass. check throws an
     * IllegalStateException naming the wait on timeout.
     */
    private fun until(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            AppHost.idle(100); Thread.sleep(50)
        }
    }

    /**
     * Builds a zip in memory, with each pair as an entry name and its text.
     */
    private fun zip(vararg entries: Pair<String, String>): MockResponse {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
        return MockResponse().setBody(Buffer().write(out.toByteArray()))
    }


    private val downloaded get() = runBlocking { store.downloadedQuestionsFlow.first() }

    /**
     * True only if at least one tagged work exists and every one has finished, whether it
     * succeeded, failed or was cancelled.
     */
    private fun downloadsDone() = WorkManager.getInstance(AppHost.app).getWorkInfosByTag("QuestionDownloadWorker").get()
        .let { works -> works.isNotEmpty() && works.all { it.state.isFinished } }

    /** A migrated user whose level list holds remote levels 5 and 6 after the bundled level 12 opens level 12. */
    private fun openBundledLevelBeforeRemoteOnes() {
        flags("remote_levels_to_preload" to "2")
        runBlocking {
            store.updateLevelsConfig("[12,5,6]")
            GalroNoLevelsManager.getInstance(AppHost.app, game).getQuestionsFlow(refresh = true).first()
        }
        val level = GalroNoLevelsManager.getInstance(AppHost.app, game).getLevel(0)
        AppHost.launch<GalroNoHostActivity>(GalroNoHostActivity.createLevelIntent(AppHost.app, level, game))
    }

    /**
     * One test: WorkManager stays one per process, bound to the first test's app, its worker factory
     * and the server address read then.
     */
    @Test
    fun gamePreloadsNextQuestionsFailedOrStoppedOnesAreNotRecordedANewCoreReplacesTheOld() {
        served["/version.core"] = { MockResponse().setBody("v1.0.55") }
        served["/questions_galrono/v1.0.55/q5.zip"] = { zip("q5/question.js" to "five") }
        // q6 breaks off mid-body
        served["/questions_galrono/v1.0.55/q6.zip"] = { zip("q6/question.js" to "six".repeat(500))
            .apply { socketPolicy = SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY } }
        openBundledLevelBeforeRemoteOnes()
        // Also waits for the q6 request, so finished work cannot be from an earlier queue.
        until("downloads") { downloadsDone() && "/questions_galrono/v1.0.55/q6.zip" in requests }
        assertEquals(setOf("q5"), downloaded) // the cut q6 is not recorded
        val folder = File(files, "questions/questions_galrono")
        assertEquals("five", File(folder, "q5/question.js").readText())
        assertTrue(File(folder, "index.html").isFile) // the bundled core the page runs in
        assertFalse(File(folder, "q6").exists())
        assertFalse(File(files, "q\$5.zip").exists()) // a fetched archive is not kept once unpacked
        val next = GalroNoLevelsManager.getInstance(AppHost.app, game).getLevel(1)
        assertFalse(next.isFromAssets)
        assertTrue(next.url, next.url.startsWith(File(folder, "index.html").toURI().toString().replace("file:/", "file:///") + "?q=5"))

        // q6 again, now slow: a core sync stops the running download (the app's cancelDefaultWork); it is not recorded
        WorkManager.getInstance(AppHost.app).pruneWork()
        // Seed 3 gives the same 3000 lowercase letters every run. Random text compresses poorly,
        // so the archive stays large.
        val noise = java.util.Random(3).ints(3000, 'a'.code, 'z'.code + 1).toArray().joinToString("") { it.toChar().toString() }
        // 200 bytes per 300 ms keeps the transfer running for several seconds, long enough to
        // cancel it midway.
        served["/questions_galrono/v1.0.55/q6.zip"] = { zip("q6/question.js" to noise).throttleBody(200, 300, TimeUnit.MILLISECONDS) }
        requests.clear()
        openBundledLevelBeforeRemoteOnes()
        until("q6 download running") { "/questions_galrono/v1.0.55/q6.zip" in requests }
        QuestionDownloadWorker.cancelDefaultWork(AppHost.app)
        until("stopped") { downloadsDone() }
        // Waits past the cut-off transfer, so a late write of q6 would show in the record below.
        AppHost.idle(4_000); Thread.sleep(2_000) // the cut-off transfer runs out
        assertEquals(setOf("q5"), downloaded)

        // the server names core v2 but its archive can't be had: the core and questions in place stay
        WorkManager.getInstance(AppHost.app).pruneWork()
        // The trailing newline is in the body; the stored version below is "v2".
        served["/version.core"] = { MockResponse().setBody("v2\n") }
        // Removing q6 makes it 404, so only the core fetch is in question.
        served.remove("/questions_galrono/v1.0.55/q6.zip")
        requests.clear()
        openBundledLevelBeforeRemoteOnes()
        // The core archive path has no response yet, so the fetch gets 404.
        until("core v2 tried") { "/core/v2/core.zip" in requests }
        AppHost.idle(1_000)
        assertTrue(File(folder, "index.html").isFile)
        assertEquals("five", File(folder, "q5/question.js").readText())

        // the server now has core v2: the next game screen replaces the core and fetches v2 questions
        WorkManager.getInstance(AppHost.app).pruneWork()
        served["/version.core"] = { MockResponse().setBody("v2\n") }
        // The core archive carries questions_galrono/index.html, which lands in the same folder
        // the questions use.
        served["/core/v2/core.zip"] = { zip("questions_galrono/index.html" to "<p>core 2</p>") }
        served["/questions_galrono/v2/q5.zip"] = { zip("q5/question.js" to "five 2") }
        served["/questions_galrono/v2/q6.zip"] = { zip("q6/question.js" to "six 2") }
        openBundledLevelBeforeRemoteOnes()
        until("v2 downloads") { downloadsDone() && downloaded == setOf("q5", "q6") }
        assertEquals("<p>core 2</p>", File(folder, "index.html").readText())
        assertEquals("six 2", File(folder, "q6/question.js").readText())
        val core = runBlocking { AppHost.app.jsCore.data.first() }
        assertEquals("v2", core[stringPreferencesKey("js_core_version")])
        // After the swap, the stored core version is "v2" and marked synced.
        assertEquals(true, core[booleanPreferencesKey("js_core_synced")])
    }
}
