// Stand-in for the Google UMP SDK (com.google.android.ump), which no reachable registry serves.
// With no consent server here no form is available and consent is not required.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
