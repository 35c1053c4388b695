/*
 * A stateless singleton that maps an integer cell type to a weight and to several fixed sets of
 * integers. Each lookup is a switch or a constant return and reads no shared state, so calls can
 * come in any order. Cell types 0 to 10 have explicit cases; any other value takes the default
 * branch.
 */
package math.puzzle;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class CellConnectivity {
    public static final CellConnectivity INSTANCE = new CellConnectivity();

    private CellConnectivity() {}

    /**
     * Types 2, 3, 5, 6, 8 and 9 share a weight of 3, while types 0, 1, 4, 7 and 10 each have their
     * own. Any type outside 0..10, negative ones included, gets 0.
     */
    public final int getWeight(int cellType) {
        switch (cellType) {
            case 0: return 8;
            case 1: return 13;
            case 2:
            case 3: return 3;
            case 4: return 17;
            case 5:
            case 6: return 3;
            case 7: return 11;
            case 8:
            case 9: return 3;
            case 10: return 2;
            default: return 0;
        }
    }

    /**
     * Only types 2, 5 and 8 link to slot 2. Every other type, including unknown ones, gets a new
     * empty set.
     */
    public final Set<Integer> getLinkedSlots(int cellType) {
        if (cellType == 2 || cellType == 5 || cellType == 8) {
            return SetsKt.setOf(new Integer[]{2});
        }
        return new HashSet<>();
    }

    public final Set<Integer> getNeighborsOfType(int cellType) {
        return new HashSet<>();
    }

    public final Set<Integer> getAltNeighbors(int cellType) {
        return new HashSet<>();
    }

    public final Set<Integer> getOuterRing(int cellType) {
        return new HashSet<>();
    }

    public final Set<Integer> getInnerRing(int cellType) {
        return new HashSet<>();
    }

    /**
     * The result is {0} whatever cellType is passed; the argument is never read.
     */
    public final Set<Integer> getSingleLink(int cellType) {
        return SetsKt.setOf(new Integer[]{0});
    }

    /**
     * Types 3, 6 and 9 share the single-element group {2}. Types 0, 2, 5, 8 and 10, and any
     * unlisted type, get a new empty set.
     */
    public final Set<Integer> getGroupFor(int cellType) {
        switch (cellType) {
            case 1:
                return SetsKt.setOf(new Integer[]{6, 8, 10, 12});
            case 3:
            case 6:
            case 9:
                return SetsKt.setOf(new Integer[]{2});
            case 4:
                return SetsKt.setOf(new Integer[]{3, 10, 12, 14, 16});
            case 7:
                return SetsKt.setOf(new Integer[]{4, 6, 8, 10});
            default:
                return new HashSet<>();
        }
    }

    public final Set<Integer> getSmallGroup(int cellType) {
        switch (cellType) {
            case 0: return SetsKt.setOf(new Integer[]{2, 4, 6});
            case 1: return SetsKt.setOf(new Integer[]{4});
            case 4: return SetsKt.setOf(new Integer[]{8});
            case 7: return SetsKt.setOf(new Integer[]{2});
            default: return new HashSet<>();
        }
    }

    /**
     * Every non-empty result here contains 1. The seven minor types (2, 3, 5, 6, 8, 9, 10) get
     * only {1}, and types outside 0..10 get an empty set.
     */
    public final Set<Integer> getFullGroup(int cellType) {
        switch (cellType) {
            case 0: return SetsKt.setOf(new Integer[]{1, 3, 5, 7});
            case 1: return SetsKt.setOf(new Integer[]{1, 2, 3, 5, 7, 9, 11});
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10: return SetsKt.setOf(new Integer[]{1});
            case 4: return SetsKt.setOf(new Integer[]{1, 2, 4, 5, 6, 7, 9, 11, 13, 15});
            case 7: return SetsKt.setOf(new Integer[]{1, 3, 5, 7, 9});
            default: return new HashSet<>();
        }
    }
}
