/*
 * A game-over screen variant whose isBackAllowed always returns true, from a constant field.
 */
package de.dralelia.multiplication.table.ui.other_games.core;

public final class OtherGameOverHomeActivity extends OtherGameOverActivity {
    private final boolean isFromHome = true;

    @Override
    public boolean isBackAllowed() {
        return isFromHome;
    }
}
