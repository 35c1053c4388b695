// Stand-in for the Google UMP SDK (com.google.android.ump), which no reachable registry serves.
// With no consent server here no form is available and consent is not required.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener onDismissed);
}
