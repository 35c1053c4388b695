/*
 * Declares the single method through which a component injects dependencies into a StartActivity.
 */
package de.dralelia.multiplication.table.ui.start;

public interface StartActivityInjector {
    void injectStart(StartActivity injectedActivity);
}
