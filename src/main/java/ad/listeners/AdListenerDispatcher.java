/*
 * Static relays from ad lifecycle events (load success or failure, open, click, show failure) to
 * an adapter ad listener. Each method makes one direct callback and passes any error details
 * through unchanged, with no mapping, defaulting or null check.
 */
package ad.listeners;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public abstract class AdListenerDispatcher {

    public static void dispatchAdClicked(AdapterAdListener listener, Map additionalParams) {
        listener.onAdClicked();
    }

    /**
     * The error type, code and reason reach the listener in that order, exactly as given; a null
     * listener throws NullPointerException.
     */
    public static void dispatchAdLoadFailed(AdapterAdListener listener, AdapterErrorType errorType, int errorCode, String errorReason, Map additionalParams) {
        listener.onAdLoadFailed(errorType, errorCode, errorReason);
    }

    public static void dispatchAdLoadSuccess(AdapterAdListener listener, Map additionalParams) {
        listener.onAdLoadSuccess();
    }

    public static void dispatchAdOpened(AdapterAdListener listener, Map additionalParams) {
        listener.onAdOpened();
    }

    /**
     * A show failure carries only a code and a message; unlike a load failure, no error type is
     * forwarded.
     */
    public static void dispatchAdShowFailed(AdapterAdListener listener, int errorCode, String errorMessage, Map additionalParams) {
        listener.onAdShowFailed(errorCode, errorMessage);
    }
}
