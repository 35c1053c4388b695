package arenaavatars;

import com.aldatra.arena.ui.avatar.ArenaAvatarsFragment;

/** Implemented by the component that injects ArenaAvatarsFragment. */
public interface ArenaAvatarsFragment_GeneratedInjector {
    void injectArenaAvatarsFragment(ArenaAvatarsFragment arenaAvatarsFragment);
}
