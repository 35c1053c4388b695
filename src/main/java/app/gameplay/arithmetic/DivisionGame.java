package app.gameplay.arithmetic;

import android.util.Log;

import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Child class of {@link ArithmeticGame} which represents game with math division
 **/
public class DivisionGame extends ArithmeticGame {

    /**
     * Default constructor of {@link DivisionGame}
     */
    public DivisionGame() {
    }

    private int chooseOne(int a, int b) {
        //choose a with chance of one third, else b
        Random random = new Random();
        // Draws 1..3 and only 1 picks a, so a has a one-in-three chance.
        int whichOne = random.nextInt(3) + 1;
        if (whichOne == 1) {
            return a;
        } else {
            return b;
        }
    }

    @Override
    protected void prepareOperands(int level) {
        super.prepareOperands(level);
        prepareDivision(level);
    }

    protected int pickRange(int level) {
        // Level path: level 12 gives partition 4 and leftBound 2, so round is 2..5; any level
        // below 6 always gives 1.
        int partition = Math.max(level / 3, 1);
        int leftBound = 1 + partition / 4;
        if (getMaxNumber() > 0 && getMinNumber() > 0) {
            Log.d("Game", "Division maxNumber = " + getMaxNumber() + " min = " + getMinNumber());
            Random random = new Random();
            // With both bounds positive, round is uniform in min..max inclusive; max below min
            // makes nextInt throw IllegalArgumentException.
            int round = random.nextInt(getMaxNumber() - getMinNumber() + 1) + getMinNumber();
            return round;
        }
        Random random = new Random();
        int round = random.nextInt(partition) + leftBound;

        return round;
    }

    protected void prepareDivision(int level) {
        int round = pickRange(level);
        if (getMaxNumber() > 0) {
            // Candidate divisors are round itself plus every divisor from 1 to round/2+1: round 6
            // gives [6, 1, 2, 3], round 2 gives [2, 1, 2], so 2 is drawn twice as often.
            List<Integer> list = new ArrayList<>();
            list.add(round);
            for (int i = 1; i <= round / 2 + 1; i++) {
                if (round % i == 0) {
                    list.add(i);
                }
            }
            Log.d("Division", "division list = " + list.toString());
            int index = new Random().nextInt(list.size());
            int divisor = list.get(index);
            setOperand1(round);
            setOperand2(divisor);
        } else {
            int round2 = pickRange(level);
            // operand1 is the product of two picks and operand2 one of them, so division is exact:
            // picks 3 and 4 give 12 ÷ 4 or 12 ÷ 3.
            int multi = round * round2;
            setOperand1(multi);
            //pick right one randomly
            setOperand2(chooseOne(round, round2));
        }
    }

    /**
     * Method sets up expression and right answer for {@link DivisionGame}
     * @param difficulty - current difficulty
     * @param level      - current level
     * @return - {@link String} of expression for {@link DivisionGame}
     */
    @Override
    public String generateQuestion(int difficulty, int level) {
        setIndex(difficulty);
        setExpression(buildQuestionText());
        return getExpression();
    }

    /**
     * Method returns {@link ComplicationType} of current {@link DivisionGame}
     * @return {@link ComplicationType} of current {@link DivisionGame}
     */
    @Override
    public ComplicationType getComplicationType() {
        return ComplicationType.DIVISION;
    }
}
