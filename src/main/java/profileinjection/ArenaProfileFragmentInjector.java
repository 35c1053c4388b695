package profileinjection;

import com.aldatra.arena.ui.profile.ArenaProfileFragment;

/** Implemented by the component that injects ArenaProfileFragment. */
public interface ArenaProfileFragmentInjector {
    void injectArenaProfileFragment(ArenaProfileFragment arenaProfileFragment);
}
