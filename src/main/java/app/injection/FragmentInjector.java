package app.injection;

import de.dralelia.multiplication.table.ui.galrono.gameplay.GamePlayFragment;

/**
 * Interface for injections into {@link GamePlayFragment}.
 **/
public interface FragmentInjector {

    /**
     * Implementations write their dependencies into the given fragment.
     */
    void injectInto(GamePlayFragment f);

}
