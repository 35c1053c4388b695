package loadinginjection;

import com.aldatra.arena.ui.loading.ArenaLoadingFragment;

/** Implemented by the component that injects ArenaLoadingFragment. */
public interface ArenaLoadingFragmentInjector {
    void injectArenaLoadingFragment(ArenaLoadingFragment arenaLoadingFragment);
}
