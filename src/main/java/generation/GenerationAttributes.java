/*
 * Stores the settings for generating problems: a node count, lower and upper bounds, and four
 * operation probabilities in percent. The constructor turns the probabilities into running totals
 * and throws when they do not add up to 100, so no instance exists with another total. The equals,
 * hashCode and toString methods cover the seven constructor inputs but not the derived threshold
 * array. Only nodes, the bounds and the thresholds have getters.
 */
package generation;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GenerationAttributes {
	private final int nodes;
	private final int lowerBound;
	private final int upperBound;
	private final int additionProbability;
	private final int subtractionProbability;
	private final int multiplicationProbability;
	/**
	 * Running totals in the order addition, subtraction, multiplication, division, so the last
	 * entry is always 100. For example, 40, 30, 20, 10 gives [40, 70, 90, 100].
	 */
	private final int[] cumulativeThresholds;
	private final int divisionProbability;

	public GenerationAttributes(int nodes, int lowerBound, int upperBound, int additionProbability, int subtractionProbability, int multiplicationProbability, int divisionProbability) {
		this.nodes = nodes;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.additionProbability = additionProbability;
		this.subtractionProbability = subtractionProbability;
		this.multiplicationProbability = multiplicationProbability;
		this.divisionProbability = divisionProbability;

		// The values are boxed into Integer so they can fill the list that is later turned into an
		// int array.
		Integer[] probabilities = new Integer[] { additionProbability, subtractionProbability, multiplicationProbability, divisionProbability };
		List cumulativeThresholds = new ArrayList();
		int sumOfProbabilities = 0;
		for (int i = 0; i < 4; ++i) {
			sumOfProbabilities += probabilities[i];
			cumulativeThresholds.add(sumOfProbabilities);
		}

        this.cumulativeThresholds = CollectionsKt.toIntArray(cumulativeThresholds);
		// Only the total is checked, so negative or zero entries pass as long as they sum to 100.
		// For example, 120, -20, 0, 0 gives [120, 100, 100, 100].
		if (sumOfProbabilities != 100) {
			throw new IllegalArgumentException("Sum of probabilities should be equal to 100");
		}
	}

    public final int getLowerBound() {
        return this.lowerBound;
    }

    public final int getNodes() {
        return this.nodes;
    }

    /**
     * Returns the stored array itself, so callers must not modify it.
     */
    public final int[] getCumulativeThresholds() {
        return this.cumulativeThresholds;
    }

    public final int getUpperBound() {
        return this.upperBound;
    }

    /**
     * Compares the seven inputs in field order. The thresholds are left out because they follow
     * from the probabilities.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GenerationAttributes)) {
            return false;
        } else {
            GenerationAttributes that = (GenerationAttributes)other;
            if (this.nodes != that.nodes) {
                return false;
            } else if (this.lowerBound != that.lowerBound) {
                return false;
            } else if (this.upperBound != that.upperBound) {
                return false;
            } else if (this.additionProbability != that.additionProbability) {
                return false;
            } else if (this.subtractionProbability != that.subtractionProbability) {
                return false;
            } else if (this.multiplicationProbability != that.multiplicationProbability) {
                return false;
            } else {
                return this.divisionProbability == that.divisionProbability;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields with the multiplier 31, keeping the hash consistent with
        // equals.
        int result = this.nodes;
        result = result * 31 + this.lowerBound;
        result = result * 31 + this.upperBound;
        result = result * 31 + this.additionProbability;
        result = result * 31 + this.subtractionProbability;
        result = result * 31 + this.multiplicationProbability;
        result = result * 31 + this.divisionProbability;
        return result;
    }

    @Override
    public String toString() {
        return "GenerationAttributes(nodes=" + this.nodes + ", lowerBound=" + this.lowerBound + ", upperBound=" + this.upperBound + ", additionProbability=" + this.additionProbability + ", subtractionProbability=" + this.subtractionProbability + ", multiplicationProbability=" + this.multiplicationProbability + ", divisionProbability=" + this.divisionProbability + ")";
    }
}
