/*
 * Reports the start feature as enabled; isEnabled returns true unconditionally.
 */
package de.dralelia.multiplication.table.ui.start;

public abstract class StartFeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
