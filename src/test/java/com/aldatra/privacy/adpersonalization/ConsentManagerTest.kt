package com.aldatra.privacy.adpersonalization

import androidx.appcompat.app.AppCompatActivity
import consent.ConsentInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Rules of the consent flow at launch: each request ends once; a late abort does not end it again; a skip allows ads. */
@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    private class Host(private val activity: AppCompatActivity) : ConsentInterface {
        val calls = mutableListOf<String>()
        override fun asAppCompatActivity() = activity
        override fun startConsentTrace() { calls += "start" }
        override fun onConsentAborted() { calls += "aborted" }
        override fun onConsentFinished(canShowAds: Boolean) { calls += "finished:$canShowAds" }
    }

    @Test
    fun requestAbortAndSkipEachEndTheFlowOnce() {
        val host = Host(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val manager = ConsentManager(host)
        // no consent server here: UMP reports no form, so consent is not required and ads may show
        manager.requestConsent()
        assertEquals(listOf("start", "finished:true"), host.calls)

        // an abort after the request has ended (the abort timer firing late) changes nothing
        host.calls.clear()
        manager.onFlowAborted()
        assertEquals(emptyList<String>(), host.calls)

        host.calls.clear()
        manager.skipConsent()
        assertEquals(listOf("finished:true"), host.calls)
    }
}
