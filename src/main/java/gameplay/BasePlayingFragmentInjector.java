package gameplay;

import de.dralelia.multiplication.table.ui.gameplay.BasePlayingFragment;

/** Implemented by the component that injects BasePlayingFragment. */
public interface BasePlayingFragmentInjector {
    void injectBasePlayingFragment(BasePlayingFragment basePlayingFragment);
}
