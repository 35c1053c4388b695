/*
 * Static relays from view-based ad events to an adapter view listener. Each method makes one
 * direct callback; the load-success path also hands over the ad view and its frame layout
 * parameters.
 */
package ad.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener;

import java.util.Map;

public abstract class AdViewListenerDispatcher {

    public static void dispatchAdLeftApplication(AdapterAdViewListener listener, Map additionalParams) {
        listener.onAdLeftApplication();
    }

    /**
     * The view and layout params go to the listener as given, with no check here; a null listener
     * throws NullPointerException.
     */
    public static void dispatchAdLoadSuccess(AdapterAdViewListener listener, View view, FrameLayout.LayoutParams layoutParams, Map additionalParams) {
        listener.onAdLoadSuccess(view, layoutParams);
    }

    public static void dispatchAdScreenDismissed(AdapterAdViewListener listener, Map additionalParams) {
        listener.onAdScreenDismissed();
    }

    public static void dispatchAdScreenPresented(AdapterAdViewListener listener, Map additionalParams) {
        listener.onAdScreenPresented();
    }
}
