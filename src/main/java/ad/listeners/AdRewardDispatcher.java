/*
 * Single static relay that reports an earned reward by calling the reward listener's one callback
 * directly.
 */
package ad.listeners;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

import java.util.Map;

public abstract class AdRewardDispatcher {

    public static void dispatchAdRewarded(AdapterAdRewardListener listener, Map additionalParams) {
        listener.onAdRewarded();
    }
}
