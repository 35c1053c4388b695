package app.gameplay.arithmetic;

import android.util.Log;

import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType;

import java.util.Random;

/**
 * Child class of {@link ArithmeticGame} which represents game with math minus
 **/
public class MinusGame extends ArithmeticGame {

    /**
     * Default constructor of {@link MinusGame}
     */
    public MinusGame() {
    }

    private int pickOperand(int level) {
        // Level path: level 4 gives partition 6, from 12 and shift 5, so operands are 5..16. Level
        // 0 makes from 0, and nextInt then throws IllegalArgumentException.
        int partition = (int) (1.5 * level);
        int from = partition * 2;
        int step = from / 3;
        int shift = step + 1;
        int result = 0;
        if (getMaxNumber() > 0 && getMinNumber() > 0) {
            Log.d("MinusGame", "Minus" + " maxNumber = " + getMaxNumber() + " min = " + getMinNumber());
            // Configured path ignores the level: shift is replaced by min, so results are min..max
            // inclusive.
            result = new Random().nextInt(getMaxNumber() - getMinNumber() + 1);
            shift = getMinNumber();
        } else {
            result = new Random().nextInt(from);
        }

        return result + shift;
    }

    //j limits the attempts to pick a second operand which differs from the first
    private void prepareMinusOperands(int level) {
        int j = 0;
        int operandA = pickOperand(level);
        int operandB;
        // Redraws at most 10 times to avoid equal operands; after that they may stay equal and the
        // difference is 0.
        do {
            operandB = pickOperand(level);

            j++;

        } while (operandA == operandB && j != 10);

        Log.d("MinusGame", "minus game index = " + j);
        // The larger value becomes operand1, so the difference is never negative.
        setOperand1(operandA > operandB ? operandA : operandB);
        setOperand2(operandA < operandB ? operandA : operandB);
    }

    @Override
    protected void prepareOperands(int level) {
        super.prepareOperands(level);

        prepareMinusOperands(level);
    }

    /**
     * Method sets up expression and right answer for {@link MinusGame}
     * @param difficulty - current difficulty
     * @param level      - current level
     * @return - {@link String} of expression for {@link MinusGame}
     */
    @Override
    public String generateQuestion(int difficulty, int level) {
        setIndex(difficulty);
        // buildQuestionText prepares operands again from getIndex(), replacing these.
        prepareOperands(difficulty);
        setExpression(buildQuestionText());
        return getExpression();
    }

    /**
     * Method returns {@link ComplicationType} of current {@link MinusGame}
     * @return {@link ComplicationType} of current {@link MinusGame}
     */
    @Override
    public ComplicationType getComplicationType() {
        return ComplicationType.MINUS;
    }
}
