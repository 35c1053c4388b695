package arenafragment;

import arena.base.BaseArenaFragment;
import external.ArenaExternalManager;

/** Sets the injected ArenaExternalManager on an arena fragment. */
public abstract class ArenaFragmentInjector {
    public static void injectArenaExternalManager(BaseArenaFragment instance, ArenaExternalManager arenaExternalManager) {
        instance.arenaExternalManager = arenaExternalManager;
    }
}
