/*
 * Static relays from ad interaction events to an adapter interaction listener. Each method calls
 * the one matching no-argument callback directly, so the callbacks fire in exactly the order these
 * methods are called.
 */
package ad.listeners;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

import java.util.Map;

public abstract class AdInteractionDispatcher {

    /**
     * The listener is used without a null check, so a null listener throws NullPointerException
     * here and in each sibling method.
     */
    public static void dispatchAdClosed(AdapterAdInteractionListener listener, Map additionalParams) {
        listener.onAdClosed();
    }

    public static void dispatchAdEnded(AdapterAdInteractionListener listener, Map additionalParams) {
        listener.onAdEnded();
    }

    public static void dispatchAdStarted(AdapterAdInteractionListener listener, Map additionalParams) {
        listener.onAdStarted();
    }

    public static void dispatchAdVisible(AdapterAdInteractionListener listener, Map additionalParams) {
        listener.onAdVisible();
    }
}
