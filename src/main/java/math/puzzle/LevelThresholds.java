/*
 * A stateless singleton of fixed stage limits: a maximum stage of 11, a bonus limit of 80, and
 * membership tests for special and bonus stages.
 */
package math.puzzle;

import java.util.Collection;

import kotlin.collections.SetsKt;

public final class LevelThresholds {
    public static final LevelThresholds INSTANCE = new LevelThresholds();

    private LevelThresholds() {}

    public final int getMaxStage() {
        return 11;
    }

    public final int getBonusLimit() {
        return 80;
    }

    public final boolean isSpecialStage(int stage) {
        Integer[] specialLevels = {0, 1, 4, 7, 10};
        return SetsKt.setOf(specialLevels).contains(stage);
    }

    /**
     * The bonus stages are the special stages without 10, so every bonus stage also passes
     * isSpecialStage but stage 10 passes only that test.
     */
    public final boolean isBonusStage(int stage) {
        Collection<?> bonusLevels = SetsKt.setOf(new Integer[]{0, 1, 4, 7});
        return bonusLevels.contains(stage);
    }
}
