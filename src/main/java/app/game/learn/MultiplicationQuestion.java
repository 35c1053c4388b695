/*
 * Builds a multiplication question by drawing two random operands and letting the base class
 * format the question text. Operands come from 1 to the maximum when rangeFromOne is set, from the
 * configured minimum to maximum when limits exist, and otherwise from a range that grows with the
 * complication level.
 */
package app.game.learn;

import android.util.Log;

import app.gameplay.arithmetic.ArithmeticGame;
import de.dralelia.multiplication.table.ui.gameplay.model.Complication;

import java.util.Random;

public class MultiplicationQuestion extends ArithmeticGame {

    // When set, operands are drawn from 1 up to the maximum number.
    private boolean rangeFromOne;

    private int pickRandomNumber(int complicationLevel) {
        // Level-based range: level 0 gives 1–4, level 4 gives 2–5 (base 4, lower 2), and level 9
        // uses multiplier 2 and base 6, giving 2–7. These bounds are computed even when a
        // configured range is used instead.
        int stepMultiplier = complicationLevel < 7 ? 4 : 2;
        int upperBoundBase = (complicationLevel / 3) * stepMultiplier;
        int upperBound = Math.max(upperBoundBase, stepMultiplier);
        int lowerBound = (upperBoundBase / 4) + 1;
        // Draws from 1 to the maximum inclusive, ignoring the minimum.
        if (this.rangeFromOne && getMaxNumber() > 0) {
            return new Random().nextInt(getMaxNumber()) + 1;
        }
        if (getMaxNumber() > 0 && getMinNumber() >= 0) {
            Log.d("Game", "Multiplication maxNumber = " + getMaxNumber() + " min = " + getMinNumber());
            // Draws from the minimum to the maximum, both inclusive.
            return new Random().nextInt((getMaxNumber() - getMinNumber()) + 1) + getMinNumber();
        }
        return new Random().nextInt(upperBound) + lowerBound;
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    protected void prepareOperands(int complicationLevel) {
        // The base preparation runs first, then both operands are replaced by fresh draws.
        super.prepareOperands(complicationLevel);
        refreshOperands(complicationLevel);
    }

    public void refreshOperands(int complicationLevel) {
        setOperand1(pickRandomNumber(complicationLevel));
        setOperand2(pickRandomNumber(complicationLevel));
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    public String generateQuestion(int difficultyLevel, int layoutType) {
        setIndex(difficultyLevel);
        prepareOperands(difficultyLevel);
        // The question text comes from the base class and is stored as the expression before being
        // returned.
        setExpression(buildQuestionText());
        return getExpression();
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    public Complication.ComplicationType getComplicationType() {
        return Complication.ComplicationType.MULTIPLICATION;
    }
}
