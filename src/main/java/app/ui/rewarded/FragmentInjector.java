package app.ui.rewarded;

import de.dralelia.multiplication.table.ui.other_games.core.BaseOtherGameFragment;

/** Implemented by the component that injects BaseOtherGameFragment. */
public interface FragmentInjector {
    void inject(BaseOtherGameFragment baseOtherGameFragment);
}
