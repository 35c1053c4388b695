package adsinit

import androidx.lifecycle.LifecycleOwner
import de.dralelia.multiplication.table.ads.IronSourceInitManager

/** Lets a screen wait for the LevelPlay SDK to finish initialising before it loads ads. */
object IronSourceInitObserver {

    /**
     * Calls [onInitialized] once [manager] reports the SDK initialised, for as long as
     * [lifecycleOwner] is active; until then, and after a failed init, nothing is called.
     */
    @JvmStatic
    fun observe(manager: IronSourceInitManager, lifecycleOwner: LifecycleOwner, onInitialized: () -> Unit) {
        manager.initializedLiveData.observe(lifecycleOwner) { isInitialized ->
            if (isInitialized) onInitialized()
        }
    }
}
