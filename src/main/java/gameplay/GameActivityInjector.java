package gameplay;

import de.dralelia.multiplication.table.ui.gameplay.GameActivity;

/** Implemented by the component that injects GameActivity. */
public interface GameActivityInjector {
    void injectGameActivity(GameActivity gameActivity);
}
