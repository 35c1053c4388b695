/*
 * Writes an IronSourceInitManager directly into the ironSourceInitManager field of a
 * StartActivity, replacing any earlier value.
 */
package de.dralelia.multiplication.table.ui.start;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;

/**
 * Sets the injected IronSourceInitManager on the activity.
 */
public abstract class StartIronSourceInjector {

    public static void injectIronSource(StartActivity activity, IronSourceInitManager ironSourceInitManager) {
        activity.ironSourceInitManager = ironSourceInitManager;
    }
}
