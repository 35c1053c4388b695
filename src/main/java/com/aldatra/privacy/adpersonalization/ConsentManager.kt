/*
 * Runs the ad-consent flow of Google's User Messaging Platform and stores the outcome as the
 * personalized-ads availability in PrivacyRepository. requestConsent asks UMP for fresh consent
 * info. That result then leads to one of three things: applying the stored status, loading and
 * showing the form, or treating consent as not required. Form and request errors go to Crashlytics
 * and then apply the status. Each path that ends a request writes the availability and calls
 * onConsentFinished, and the requesting flag ties these steps together.
 */
package com.aldatra.privacy.adpersonalization

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.logging.Logger2
import com.aldatra.privacy.PrivacyRepository
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.ConsentInterface
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ConsentManager(private val consentInterface: ConsentInterface) {
    /**
     * Gate for one running request. It is set only by requestConsent and cleared when the request
     * ends, so a second requestConsent made while it is true does nothing. UMP callbacks that
     * arrive after reset, skipConsent or onFlowAborted have cleared it are dropped.
     */
    private var requesting: Boolean = false
    // Set once the consent form has been shown to the user
    private var formShown: Boolean = false

    /**
     * Called only after the consent info reports a form as available. A loaded form is shown at
     * once, and both its dismissal and a load error end in applyConsentStatus.
     */
    private fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            consentInterface.asAppCompatActivity(),
            { consentForm ->
                if (requesting) {
                    consentInterface.stopLoadFormTrace()
                    // Set before showing, so from here on onFlowAborted no longer cancels the
                    // flow.
                    formShown = true
                    consentForm.show(consentInterface.asAppCompatActivity()) { formError ->
                        if (formError != null) {
                            logErrorAndApply(formError)
                        } else {
                            applyConsentStatus()
                        }
                    }
                }
            },
            { formError ->
                if (requesting) {
                    consentInterface.stopLoadFormTrace()
                    logErrorAndApply(formError)
                }
            }
        )
    }

    /**
     * Reads the status UMP now holds and publishes isConsentFormAvailable as the personalized-ads
     * availability. It then finishes the flow with false.
     */
    private fun applyConsentStatus() {
        val consentInfo = UserMessagingPlatform.getConsentInformation(consentInterface.asAppCompatActivity())
        if (consentInfo.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            Logger2.logDebug("ConsentStatus is OBTAINED")
        }
        updatePersonalizedAdsAvailability(consentInfo.isConsentFormAvailable)
        requesting = false
        consentInterface.onConsentFinished(false)
    }

    /**
     * A null error only skips the Crashlytics report; the flow still ends through
     * applyConsentStatus.
     */
    private fun logErrorAndApply(it: FormError?) {
        if (it != null) {
            FirebaseCrashlytics.getInstance().recordException(IOException(it.message))
        }
        applyConsentStatus()
    }

    /**
     * Used when no form is available or consent is skipped: availability becomes false and
     * onConsentFinished gets true.
     */
    private fun onConsentNotRequired() {
        updatePersonalizedAdsAvailability(false)
        requesting = false
        consentInterface.onConsentFinished(true)
    }

    private fun requestConsentInfo(
        params: ConsentRequestParameters,
        forceRequest: Boolean
    ) {
        consentInterface.startRequestInfoTrace()
        val consentInfo = UserMessagingPlatform.getConsentInformation(consentInterface.asAppCompatActivity())
        consentInfo.requestConsentInfoUpdate(
            consentInterface.asAppCompatActivity(),
            params,
            {
                if (requesting) {
                    consentInterface.stopRequestInfoTrace()
                    // Example: with forceRequest false and status OBTAINED, the stored status is
                    // applied without a form. With forceRequest true and the same status, the form
                    // is loaded and shown again.
                    if (consentInfo.isConsentFormAvailable) {
                        // Consent already given: the form is only shown again when forced
                        if (!forceRequest && consentInfo.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            applyConsentStatus()
                        } else {
                            consentInterface.startLoadFormTrace()
                            loadConsentForm()
                        }
                    } else {
                        onConsentNotRequired()
                    }
                }
            },
            { formError ->
                if (requesting) {
                    consentInterface.stopRequestInfoTrace()
                    logErrorAndApply(formError)
                }
            }
        )
    }

    private fun updatePersonalizedAdsAvailability(isPersonalizedAdsAvailable: Boolean) {
        with (consentInterface.asAppCompatActivity()) {
            // The repository write suspends, so it runs in the activity's lifecycleScope and is
            // cancelled if that lifecycle is destroyed first.
            lifecycleScope.launch {
                PrivacyRepository.getInstance(this@with).changePersonalizedAdsAvailable(isPersonalizedAdsAvailable)
            }
        }
    }

    /**
     * Clears both flags without finishing the flow, so any callback still pending from an earlier
     * request is ignored.
     */
    fun reset() {
        requesting = false
        formShown = false
    }

    fun skipConsent() {
        requesting = false
        consentInterface.stopRequestInfoTrace()
        onConsentNotRequired()
    }

    fun onFlowAborted() {
        // Once the form is on screen the abort is ignored, and the form's own callback ends the
        // flow.
        if (requesting && !formShown) {
            requesting = false
            consentInterface.onConsentAborted()
            updatePersonalizedAdsAvailability(false)
            consentInterface.onConsentFinished(false)
        }
    }

    fun requestConsent(forceRequest: Boolean = false) {
        if (!requesting) {
            requesting = true
            formShown = false
            consentInterface.startConsentTrace()
            val params = ConsentRequestParameters.Builder().build()
            requestConsentInfo(params, forceRequest)
        }
    }

    companion object {
        fun observeConsent(context: Context): Flow<Boolean> = PrivacyRepository.getInstance(context).isPersonalizedAdsAvailable
    }


}
