/*
 * Feature check with no conditions; isEnabled always returns true.
 */
package app.subscription;

public abstract class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
