package arenagameover;

import com.aldatra.arena.ui.gameover.ArenaGameOverFragment;

/** Implemented by the component that injects ArenaGameOverFragment. */
public interface ArenaGameOverFragment_GeneratedInjector {
    void injectArenaGameOverFragment(ArenaGameOverFragment arenaGameOverFragment);
}
