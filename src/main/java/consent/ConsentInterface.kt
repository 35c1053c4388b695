package consent

import androidx.appcompat.app.AppCompatActivity

/**
 * Host of a consent request (ConsentManager). The hooks mark the steps of the flow and do nothing
 * unless a host overrides them.
 */
interface ConsentInterface {
    fun asAppCompatActivity(): AppCompatActivity
    fun startConsentTrace() {}
    fun startRequestInfoTrace() {}
    fun stopRequestInfoTrace() {}
    fun startLoadFormTrace() {}
    fun stopLoadFormTrace() {}
    fun onConsentAborted() {}
    fun onConsentFinished(canShowAds: Boolean)
}
