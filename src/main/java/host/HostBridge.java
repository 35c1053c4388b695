/*
 * Declares the operations a host must supply: visibility and readiness queries, URL, message and
 * result delivery, rewarded-ad display with a status listener, event logging and intent creation.
 */
package host;

import android.content.Intent;

import rewarded.RewardedStatusCallback;

public interface HostBridge {
    void reset();
    void openUrl(String url);
    void showMessage(String message);
    void sendResult(String result);
    boolean isVisible();
    boolean isReady();
    void dismiss();
    void refresh();
    void showRewardedAd(String placement);
    void setListener(RewardedStatusCallback listener);
    void logEvent(String eventName);
    Intent createIntent(Integer googleOnly);
}
