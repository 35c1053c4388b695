/*
 * Assigns the fragment's field directly, so that field must stay visible to this package; nothing
 * happens until the injection code calls it.
 */
package memogame;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;
import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoGameFragment;

/** Sets the injected IronSourceInitManager on PowerMemoGameFragment. */
public abstract class PowerMemoGameIronSourceInjector {
    public static void injectIronSourceInitManager(PowerMemoGameFragment instance, IronSourceInitManager ironSourceInitManager) {
        instance.ironSourceInitManager = ironSourceInitManager;
    }
}
