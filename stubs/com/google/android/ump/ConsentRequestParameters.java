// Stand-in for the Google UMP SDK (com.google.android.ump), which no reachable registry serves.
// With no consent server here no form is available and consent is not required.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
