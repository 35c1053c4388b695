/*
 * Three states a level can be in: passed, current or disabled.
 */
package de.dralelia.multiplication.table.ui.galrono.levels.model;

public enum LevelState {
    PASSED,
    CURRENT,
    DISABLED
}
