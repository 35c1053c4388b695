package app.gameplay.arithmetic;

import android.text.TextUtils;

import app.galrono.model.GalroNoQuestion;
import app.game.learn.MultiplicationQuestion;
import app.logging.Logger;
import de.dralelia.multiplication.table.ui.gameplay.model.Complication.ComplicationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Base class for arithmetic game
 **/
public abstract class ArithmeticGame extends GalroNoQuestion {
    /**
     * -1 marks an unset bound; subclasses use the configured range only when both bounds are
     * positive, otherwise they derive operands from the level.
     */
    private int maxNumber = -1;
    private int minNumber = -1;

    /**
     * operand1/operand2 hold what prepareOperands picked; leftOperand/rightOperand are the copies
     * that buildQuestionText formats.
     */
    private int operand1;
    private int operand2;
    protected int leftOperand;
    protected int rightOperand;

    protected String expression;
    protected String answerText;
    protected int answer;
    protected String answerString;

    /**
     * Default constructor of {@link ArithmeticGame}
     */
    public ArithmeticGame() {
    }

    /**
     * Constructor that allows to specify range of numbers which are used for game
     * @param min - min number
     * @param max - max number
     */
    public ArithmeticGame(int min, int max) {
        minNumber = min;
        maxNumber = max;
    }

    /**
     * Method which creates appropriate arithmetic game with provided level
     * @param level - level of game
     * @return {@link ArithmeticGame} object which should be used as game
     */
    public static ArithmeticGame createGame(int level) {
        // Only the listed cases return a specific game; any other draw falls through to PlusGame.
        // Below level 3, draws 1..3 give plus 2/3 of the time; below 8, draws 1..4 give plus 1/2;
        // otherwise draws 1..5 give plus 2/5.
        Random random = new Random();
        //generate question
        if (level < 3) {
            int what = random.nextInt(3) + 1;
            switch (what) {
                case 1:
                    return new PlusGame();
                case 2:
                    return new MinusGame();
            }
        }
        //generate medium question
        else if (level < 8) {
            int what = random.nextInt(4) + 1;
            switch (what) {
                case 1:
                    return new PlusGame();
                case 2:
                    return new MinusGame();
                case 3:
                    return new MultiplicationQuestion();
            }
        } else {
            //generate hard question
            int what = random.nextInt(5) + 1;
            switch (what) {
                case 1:
                    return new PlusGame();
                case 2:
                    return new MinusGame();
                case 3:
                    return new MultiplicationQuestion();
                case 4:
                    return new DivisionGame();
            }
        }
        //by default
        return new PlusGame();
    }

    /**
     * Method sets max number which will be used as {@link ArithmeticGame}
     * @param maxNumber - max number
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * Method sets min number which will be used as {@link ArithmeticGame}
     * @param minNumber - min number
     */
    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    /**
     * Method sets expression which should be used as {@link ArithmeticGame}
     * @param expression - expression
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }

    /**
     * Method sets answer which should be used as {@link ArithmeticGame} checking
     * @param answer - answer
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }


    @Override
    public abstract String generateQuestion(int progress, int level);

    /**
     * Method sets operand 2 which will be used as {@link ArithmeticGame} operand that should be used
     * in expression that should be solved
     * @param operand2 - operand 2
     */
    public void setOperand2(int operand2) {
        this.operand2 = operand2;
    }

    /**
     * method prepares operands that should be used and converted to expression
     * @param level - current level
     */
    protected void prepareOperands(int level) {
    }

    /**
     * Method returns {@link List} of incorrect answers
     * @param i - size of {@link List}
     * @return {@link List} of incorrect answers
     */
    @Override
    public List getWrongAnswers(int i) {
        // Each entry differs from the right answer and from every earlier entry; i of zero or less
        // yields an empty list.
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < i; index++) {
            int what = pickDistinctAnswer(arrayList);
            arrayList.add(what);
        }
        return arrayList;
    }

    private int pickDistinctAnswer(ArrayList arrayList) {
        boolean isDistinctAnswer = false;
        int what;
        do {
            what = generateCandidate();
            // The flag is true when the candidate is unusable (equals the answer or is already
            // listed), so the loop repeats until a new wrong answer appears. Termination needs
            // generateCandidate to still reach an unused value.
            isDistinctAnswer = what == getAnswer() || arrayList.contains(what);
        } while (isDistinctAnswer);
        return what;
    }

    /**
     * Method returns {@link String} question title
     * @return {@link String} question title
     */
    @Override
    public String getTitle() {
        return answerText;
    }

    /**
     * Method returns {@link String} question expression
     * @return {@link String} question expression
     */
    @Override
    public String getExpression() {
        return expression;
    }

    /**
     * Method returns {@link int} of the right answer
     * @return {@link int} of the right answer
     */
    @Override
    public int getAnswer() {
        return answer;
    }

    @Override
    public boolean isArithmetic() {
        return true;
    }

    /**
     * Method sets {@link String} question title
     * @param title - title
     */
    @Override
    public void setTitle(String title) {
        this.answerText = title;
    }

    /**
     * Method prepares {@link ArithmeticGame} by setting operand 1 and 2 and choosing those operators
     * that should be used as operands
     */
    protected void prepareQuestion() {
        // Operands come from the subclass using the index set in generateQuestion; anything picked
        // earlier is replaced here before being copied for formatting.
        prepareOperands(getIndex());
        leftOperand = getOperand1();
        rightOperand = getOperand2();
    }

    /**
     * Method that returns {@link int} value of a candidate answer which lies near the right answer
     * @return {@link int} value of generated candidate
     */
    protected int generateCandidate() {
        //choose way to generate candidate
        Random random = new Random();
        // Candidates stay near the answer: with answer 20 and part 2, draw 1 gives 22, draw 2
        // gives 30 (answer above 16), draw 3 falls through to 18 (answer not above 30), draw 4
        // gives 18. A candidate may equal the answer, so callers filter it out.
        int part;
        //pick some part that we add or remove to the real task answer
        part = random.nextInt(3) + 1;
        int what = random.nextInt(4) + 1;
        Logger.tag("Game").log("what = " + what + " right answer = " + getAnswer());
        //generate number bigger than needed on part
        if (what == 1) {
            return getAnswer() + part;
        } else if (what == 2 && getAnswer() > 16) {
            //generate number bigger than needed on ten that would be very far from the real result
            return getAnswer() + 10;
        } else if (what == 3 && getAnswer() > 30) {
            //generate number less than needed on ten that would be very far from the real result
            return getAnswer() - 10;
        }

        //if we can't subtract part pick a small random number
        if (part >= getAnswer()) {
            // Keeps the result positive: answer 2 with part 3 would give -1, so a value in 1..5 is
            // drawn instead; this can equal the answer.
            return random.nextInt(5) + 1;
        }
        return getAnswer() - part;
    }

    /**
     * Method prepares operands, sets the right answer and returns the expression of the question
     * with a "%s" placeholder for the unknown value
     * @return expression of the question or null if there is no complication type
     */
    public String buildQuestionText() {

        // Returns null when the subclass reports no type; otherwise the returned format string
        // keeps a literal %s where the hidden value goes.
        ComplicationType type = getComplicationType();
        if (type != null) {
            Random r = new Random();
            // x is 1..4 and cases 1 and 4 share a branch, so the result is hidden half the time
            // and each operand a quarter of the time.
            int x = r.nextInt(4) + 1;


            // Must run before any branch reads leftOperand and rightOperand.
            prepareQuestion();

            switch (type) {
                case PLUS:
                    int plus = leftOperand + rightOperand;
                    switch (x) {
                        case 1:
                        case 4:
                            setAnswer(plus);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "+", rightOperand, "=", "%s");
                        case 2:
                            setAnswer(rightOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "+", "%s", "=", plus);
                        case 3:
                            setAnswer(leftOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", "%s", "+", rightOperand, "=", plus);
                    }
                    break;
                case MINUS:
                    int minus = leftOperand - rightOperand;
                    switch (x) {
                        case 1:
                        case 4:
                            setAnswer(minus);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "-", rightOperand, "=", "%s");
                        case 2:
                            // Hides the subtrahend: 9 - %s = 4 has answer 5, which equals 9 - 4,
                            // so minus is the right answer here.
                            setAnswer(minus);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "-", "%s", "=", rightOperand);
                        case 3:
                            // Hides the minuend: with operands 9 and 4 the text reads %s - 9 = 4
                            // and the answer is 13.
                            setAnswer(leftOperand + rightOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", "%s", "-", leftOperand, "=", rightOperand);
                    }

                    break;
                case MULTIPLICATION:
                    int multi = leftOperand * rightOperand;
                    switch (x) {
                        case 1:
                        case 4:
                            setAnswer(multi);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "×", rightOperand, "=", "%s");
                        case 2:
                            setAnswer(rightOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "×", "%s", "=", multi);
                        case 3:
                            setAnswer(leftOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", "%s", "×", rightOperand, "=", multi);
                    }
                    break;
                case DIVISION:
                    // Integer division; DivisionGame picks a divisor that divides operand1
                    // exactly, so no remainder is dropped. A zero rightOperand would throw
                    // ArithmeticException.
                    int division = leftOperand / rightOperand;
                    switch (x) {
                        case 1:
                        case 4:
                            setAnswer(division);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "÷", rightOperand, "=", "%s");
                        case 2:
                            setAnswer(rightOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", leftOperand, "÷", "%s", "=", division);
                        case 3:
                            setAnswer(leftOperand);
                            return String.format(Locale.ENGLISH, "%s %s %s %s %s", "%s", "÷", rightOperand, "=", division);
                    }
                    break;

            }
        }
        // Reached when there is no complication type or the type has no case above.
        return null;
    }

    /**
     * Method returns first operand
     * @return first operand
     */
    public int getOperand1() {
        return operand1;
    }

    /**
     * Method returns expected answer of {@link ArithmeticGame} question. Right answer of question
     * @return expected answer of {@link ArithmeticGame} question
     */
    public int getExpectedAnswer() {
        // Fills the %s placeholder with the answer and parses the text after '='. For 3 + %s = 7
        // with answer 4 this yields 7, and for 3 + 4 = %s with answer 7 it also yields 7, so the
        // result is the right-hand side, not necessarily the hidden value. The expression must be
        // non-null, since String.format throws on a null format.
        String expected = String.format(Locale.ENGLISH, getExpression(), getAnswer());
        int result = 0;
        if (!TextUtils.isEmpty(expected)) {
            int indexOfEQ = expected.indexOf("=");
            // No '=' (or one at the start) leaves the result at 0; a non-numeric right-hand side
            // makes parseInt throw NumberFormatException.
            if (indexOfEQ > 0) {
                result = Integer.parseInt(expected.substring(indexOfEQ + 1, expected.length()).trim());
            }
        }
        return result;
    }

    /**
     * Method returns int which is max number of the games range. It will be used for generating
     * operands and expression correctly
     * @return max number which will be used for creating expression and validating answer
     */
    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * Method returns int which is min number of the games range. It will be used for generating
     * operands and expression correctly
     * @return min number which will be used for creating expression and validating answer
     */
    public int getMinNumber() {
        return minNumber;
    }

    /**
     * Method generates a candidate which differs from the right answer and stores it as answer
     * string
     * @return {@link int} value of generated answer
     */
    protected int generateAnswer() {
        boolean isRightAnswer = false;
        int result = 0;
        do {
            result = generateCandidate();
            // Repeats until the candidate differs from the right answer; repeats of earlier wrong
            // answers are not checked here.
            isRightAnswer = result == getAnswer();
        }
        while (isRightAnswer);
        // Kept so getAnswerString returns this last wrong candidate.
        answerString = String.valueOf(result);
        return result;
    }

    /**
     * Method returns operand 2 which is used in {@link ArithmeticGame} solving
     * @return operand 2 which is used in {@link ArithmeticGame} solving
     */
    public int getOperand2() {
        return operand2;
    }

    /**
     * Method returns {@link String} of generated answer for {@link ArithmeticGame}
     * @return {@link String} of generated answer for {@link ArithmeticGame}
     */
    public String getAnswerString() {
        return answerString;
    }

    /**
     * Method set up operand1 for {@link ArithmeticGame} question
     * @param operand1 - operand1 for {@link ArithmeticGame}
     */
    public void setOperand1(int operand1) {
        this.operand1 = operand1;
    }

    /**
     * Method returns type of the complication for {@link ArithmeticGame}
     * @return {@link ComplicationType} of current {@link ArithmeticGame}
     */
    public abstract ComplicationType getComplicationType();
}
