package app.gameplay.arithmetic;

import android.util.Log;

import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType;

import java.util.Random;

/**
 * Child class of {@link ArithmeticGame} which represents game with math plus
 **/
public class PlusGame extends ArithmeticGame {

    /**
     * Default constructor of {@link PlusGame}
     */
    public PlusGame() {
    }

    private int pickOperand(int level) {
        double multiplicator = 1.6;
        // Level path: level 5 gives partition 8, from 16 and shift 6, so each operand is 6..21;
        // level 0 makes nextInt(0) throw IllegalArgumentException.
        int partition = (int) (multiplicator * level);
        int from = partition * 2;
        int step = from / 3;
        int shift = step + 1;
        int result = 0;
        if (getMaxNumber() > 0 && getMinNumber() > 0) {
            Log.d("Game", "PlusGame maxNumber = " + getMaxNumber() + " min = " + getMinNumber());
            // Configured path ignores the level: operands are uniform in min..max inclusive.
            result = new Random().nextInt(getMaxNumber() - getMinNumber() + 1);
            shift = getMinNumber();
        } else {
            result = new Random().nextInt(from);
        }

        return result + shift;
    }

    private void preparePlusOperands(int level) {
        // Operands are drawn independently and may be equal.
        int operandA = pickOperand(level);
        int operandB = pickOperand(level);
        setOperand1(operandA);
        setOperand2(operandB);
    }

    @Override
    protected void prepareOperands(int level) {
        super.prepareOperands(level);

        preparePlusOperands(level);
    }

    /**
     * Method sets up expression and right answer for {@link PlusGame}
     * @param difficulty - current difficulty
     * @param level      - current level
     * @return - {@link String} of expression for {@link PlusGame}
     */
    @Override
    public String generateQuestion(int difficulty, int level) {
        setIndex(difficulty);
        // buildQuestionText draws operands again from getIndex(), replacing these.
        prepareOperands(difficulty);
        setExpression(buildQuestionText());
        return getExpression();
    }

    /**
     * Method returns {@link ComplicationType} of current {@link PlusGame}
     * @return {@link ComplicationType} of current {@link PlusGame}
     */
    @Override
    public ComplicationType getComplicationType() {
        return ComplicationType.PLUS;
    }
}
