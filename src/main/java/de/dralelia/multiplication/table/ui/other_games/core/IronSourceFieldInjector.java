/*
 * Assigns an IronSourceInitManager directly to the field of a BaseOtherGameFragment, replacing any
 * earlier value.
 */
package de.dralelia.multiplication.table.ui.other_games.core;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;

/**
 * Sets the injected IronSourceInitManager on the fragment.
 */
public abstract class IronSourceFieldInjector {

    public static void injectIronSource(BaseOtherGameFragment fragment, IronSourceInitManager ironSourceInitManager) {
        fragment.ironSourceInitManager = ironSourceInitManager;
    }
}
