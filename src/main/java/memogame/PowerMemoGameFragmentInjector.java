package memogame;

import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoGameFragment;

/** Implemented by the component that injects PowerMemoGameFragment. */
public interface PowerMemoGameFragmentInjector {
    void inject(PowerMemoGameFragment powerMemoGameFragment);
}
