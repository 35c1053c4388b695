/*
 * Builds randomized two-phase addition questions. In the first phase the learner picks the parts a
 * sum splits into, from correct parts and near-miss distractors; in the second phase they pick the
 * sum from four numeric options. The single-digit generator splits a sum over ten as the first
 * digit's complement to ten plus the remainder. The multi-digit generator splits by place value,
 * drawing operands through pickNonMultiple and breaking them apart with splitDigits. Every choice
 * uses Random.Default, so repeated calls give different questions.
 */
package math.puzzle;

import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhasesQuestionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestion;
import com.aldatra.courses.model.domain.games.two_phases.CourseTwoPhaseQuestionAnswer;

public final class QuestionGenerator {
    public static final QuestionGenerator INSTANCE = new QuestionGenerator();

    private QuestionGenerator() {}

    /**
     * Collects every value in the range that the divisor does not divide, then draws one at
     * random. For 11..99 with divisor 10, the values 20, 30 … 90 are dropped. An empty filtered
     * collection makes the Kotlin random call throw.
     */
    private final int pickNonMultiple(IntRange range, int divisor) {
        Collection<Integer> filtered = new ArrayList<>();
        for (int value : range) {
            if (value % divisor != 0) {
                filtered.add(value);
            }
        }
        return CollectionsKt.random(filtered, Random.Default);
    }

    /**
     * Peels off the least significant digit each pass, then reverses the list, so 347 yields 7, 4,
     * 3 and is returned as [3, 4, 7]. An input of 0 skips the loop and returns an empty list. The
     * callers here pass only positive numbers of two or three digits.
     */
    private final List<Integer> splitDigits(int number) {
        List<Integer> digits = new ArrayList<>();
        int n = number;
        while (n != 0) {
            int d = n % 10;
            // floor modulo: keep each digit non-negative
            digits.add(d < 0 ? d + 10 : d);
            n /= 10;
        }
        CollectionsKt.reverse(digits);
        return digits;
    }

    /**
     * Returns count questions, or an empty list when count is below 1. makeTrue only raises the
     * lowest first digit from 2 to 5.
     */
    public final List<CourseTwoPhaseQuestion> generateSingleDigitQuestions(int count, boolean makeTrue) {
        IntRange range = new IntRange(1, count);
        List<CourseTwoPhaseQuestion> questions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        for (int i = 1; i <= count; i++) {
            int firstAnswerValue = makeTrue ? 5 : 2;
            int firstDigit = RangesKt.random(new IntRange(firstAnswerValue, 9), Random.Default);
            // A lower bound of 11 - firstDigit forces the sum above 10. For example, a first digit
            // of 7 allows second digits 4..9.
            int secondDigit = RangesKt.random(new IntRange(10 + 1 - firstDigit, 9), Random.Default);
            int sum = firstDigit + secondDigit;
            // diff is the part of the second digit left over after completing ten, which equals
            // sum - 10. For 7 + 5, the complement is 3, diff is 2, and the correct parts are "3"
            // and "2".
            int diff = secondDigit - (10 - firstDigit);
            String answer0Text = String.valueOf(10 - firstDigit);
            // When the complement equals diff, as in 7 + 6 (3 and 3), both correct parts carry
            // tags 1 and 2, because either one can fill either slot.
            List<Integer> answer0Tags = (10 - firstDigit == diff) ? CollectionsKt.listOf(new Integer[]{1, 2}) : CollectionsKt.listOf(1);
            CourseTwoPhaseQuestionAnswer answer0 = new CourseTwoPhaseQuestionAnswer(0, answer0Text, true, answer0Tags);
            String answer1Text = String.valueOf(diff);
            List<Integer> answer1Tags = (10 - firstDigit == diff) ? CollectionsKt.listOf(new Integer[]{1, 2}) : CollectionsKt.listOf(2);
            CourseTwoPhaseQuestionAnswer answer1 = new CourseTwoPhaseQuestionAnswer(1, answer1Text, true, answer1Tags);

            // Wrong answers chosen close to the two correct parts
            int answer2Value, answer3Value;
            // Let c = 10 - firstDigit and d = diff. The branches cover c == d, c more than 2 above
            // d, c more than 2 below d, and gaps of exactly 1 either way. For 5 + 6 (c 5, d 1),
            // the distractors are 4 and 3. For 7 + 4 (c 3, d 1), they are 4 and 0.
            if (10 - firstDigit == diff) {
                answer2Value = 9 - firstDigit;
                answer3Value = 11 - firstDigit;
            } else if (10 - firstDigit > diff + 2) {
                answer2Value = 9 - firstDigit;
                answer3Value = 8 - firstDigit;
            } else if (10 - firstDigit + 2 < diff) {
                answer2Value = diff - 1;
                answer3Value = diff - 2;
            } else if (10 - firstDigit - diff == 1) {
                answer2Value = 11 - firstDigit;
                answer3Value = diff - 1;
            } else if (diff - (10 - firstDigit) == 1) {
                answer2Value = diff + 1;
                answer3Value = 9 - firstDigit;
            } else if ((10 - firstDigit - diff != 2) && (diff - (10 - firstDigit) != 2)) {
                answer2Value = 0;
                answer3Value = 0;
            } else {
                answer2Value = 9 - firstDigit;
                answer3Value = diff - 1;
            }
            String answer2Text = String.valueOf(answer2Value);
            // Distractors use the three-argument constructor and carry no tags.
            CourseTwoPhaseQuestionAnswer answer2 = new CourseTwoPhaseQuestionAnswer(2, answer2Text, false);
            String answer3Text = String.valueOf(answer3Value);
            CourseTwoPhaseQuestionAnswer answer3 = new CourseTwoPhaseQuestionAnswer(3, answer3Text, false);
            CourseTwoPhasesQuestionType type = CourseTwoPhasesQuestionType.DIGITS_ADDITION;
            String text = firstDigit + " + " + secondDigit + " = ?";
            // Shuffling moves the parts around, but each keeps the id it was built with (0 to 3),
            // so correct parts stay identifiable.
            List<CourseTwoPhaseQuestionAnswer> answers = CollectionsKt.shuffled(CollectionsKt.mutableListOf(new CourseTwoPhaseQuestionAnswer[]{answer0, answer1, answer2, answer3}));
            // The four option values are sum, sum - 1, sum + 1, and randomly either sum + 2 or sum
            // - 2. All four differ, so exactly one option is correct.
            List<Integer> optionValues = CollectionsKt.mutableListOf(new Integer[]{sum, sum - 1, sum + 1, Random.Default.nextBoolean() ? (sum + 2) : (sum - 2)});
            Collection<CourseTwoPhaseQuestionAnswer> optionAnswers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(optionValues, 10));
            int index = 0;
            for (Iterator<Integer> it = optionValues.iterator(); it.hasNext(); ) {
                Integer value = it.next();
                int nextIndex = index + 1;
                // This guard can only fire after int overflow of the index, which four options
                // never reach.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                int optionValue = value;
                String optionText = String.valueOf(optionValue);
                boolean isCorrect = optionValue == sum;
                // The correct option is tagged 1 and the others 0. Option ids follow the list
                // order, so id 0 is always the sum, even after the shuffle below.
                List<Integer> optionTags = (optionValue == sum) ? CollectionsKt.listOf(1) : CollectionsKt.listOf(0);
                optionAnswers.add(new CourseTwoPhaseQuestionAnswer(index, optionText, isCorrect, optionTags));
                index = nextIndex;
            }
            List<CourseTwoPhaseQuestionAnswer> optionsList = CollectionsKt.shuffled(optionAnswers);
            questions.add(new CourseTwoPhaseQuestion(type, text, firstDigit, secondDigit, answers, optionsList));
        }
        return questions;
    }

    /**
     * twoDigits picks operands from 11..99 that are not multiples of 10; otherwise it picks from
     * 101..999, leaving out multiples of 100. Sums may carry in either mode.
     */
    public final List<CourseTwoPhaseQuestion> generateMultiDigitQuestions(int count, boolean twoDigits) {
        IntRange range = new IntRange(1, count);
        List<CourseTwoPhaseQuestion> questions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        for (int i = 1; i <= count; i++) {
            IntRange numberRange = twoDigits ? new IntRange(11, 99) : new IntRange(101, 999);
            int baseDivisor = twoDigits ? 10 : 100;
            int firstNumber = pickNonMultiple(numberRange, baseDivisor);
            int secondNumber = pickNonMultiple(numberRange, baseDivisor);
            int sum = firstNumber + secondNumber;
            // Both operands have a fixed digit count, so these lists hold exactly 2 or 3 entries,
            // and the fixed get indices below stay in range.
            List<Integer> firstDigits = splitDigits(firstNumber);
            List<Integer> secondDigits = splitDigits(secondNumber);
            Collection<CourseTwoPhaseQuestionAnswer> answers = new ArrayList<>();
            if (twoDigits) {
                // For 47 + 36, the correct parts are "40 + 30" (tag 1) and "7 + 6" (tag 2).
                int firstTens = firstDigits.get(0) * 10;
                int secondTens = secondDigits.get(0) * 10;
                String answer0Text = firstTens + " + " + secondTens;
                List<Integer> tags0 = CollectionsKt.listOf(1);
                answers.add(new CourseTwoPhaseQuestionAnswer(0, answer0Text, true, tags0));
                int firstOnes = firstDigits.get(1);
                int secondOnes = secondDigits.get(1);
                String answer1Text = firstOnes + " + " + secondOnes;
                List<Integer> tags1 = CollectionsKt.listOf(2);
                answers.add(new CourseTwoPhaseQuestionAnswer(1, answer1Text, true, tags1));
                // Adds 10 to the second operand's tens unless that would reach 100, and then
                // subtracts 10 instead. Tens of 30 become "40 + 40" for 47 + 36, and tens of 90
                // become 80.
                int altSecondTens = (secondTens + 10 < 100) ? (secondTens + 10) : (secondTens - 10);
                String answer2Text = firstTens + " + " + altSecondTens;
                answers.add(new CourseTwoPhaseQuestionAnswer(2, answer2Text, false));
                // The ones distractor shifts one randomly chosen operand's ones digit by 1 to 3.
                // It moves down when the result stays positive, and up otherwise. For a ones digit
                // of 2 and a shift of 3, 2 - 3 is not positive, so the digit becomes 5.
                int diff = RangesKt.random(new IntRange(1, 3), Random.Default);
                if (Random.Default.nextBoolean()) {
                    int altOnes = (secondOnes - diff > 0) ? (secondOnes - diff) : (secondOnes + diff);
                    String answer3Text = firstOnes + " + " + altOnes;
                    answers.add(new CourseTwoPhaseQuestionAnswer(3, answer3Text, false));
                } else {
                    int altFirstOnes = (firstOnes - diff > 0) ? (firstOnes - diff) : (firstOnes + diff);
                    String answer3Text = altFirstOnes + " + " + secondOnes;
                    answers.add(new CourseTwoPhaseQuestionAnswer(3, answer3Text, false));
                }
            } else {
                // The three-digit path produces three correct parts, for hundreds, tens and ones
                // (tags 1, 2 and 3), plus one hundreds distractor. A tens or ones digit can be 0
                // here, since only multiples of 100 are excluded; 305 contributes "0 + …" to the
                // tens part.
                int firstHundreds = firstDigits.get(0) * 100;
                int secondHundreds = secondDigits.get(0) * 100;
                String answer0Text = firstHundreds + " + " + secondHundreds;
                List<Integer> tags0 = CollectionsKt.listOf(1);
                answers.add(new CourseTwoPhaseQuestionAnswer(0, answer0Text, true, tags0));
                int firstTens = firstDigits.get(1) * 10;
                int secondTens = secondDigits.get(1) * 10;
                String answer1Text = firstTens + " + " + secondTens;
                List<Integer> tags1 = CollectionsKt.listOf(2);
                answers.add(new CourseTwoPhaseQuestionAnswer(1, answer1Text, true, tags1));
                int firstOnes = firstDigits.get(2);
                int secondOnes = secondDigits.get(2);
                String answer2Text = firstOnes + " + " + secondOnes;
                List<Integer> tags2 = CollectionsKt.listOf(3);
                answers.add(new CourseTwoPhaseQuestionAnswer(2, answer2Text, true, tags2));
                // Hundreds of 900 would reach 1000, so they drop to 800 instead.
                int altSecondHundreds = (secondHundreds + 100 < 1000) ? (secondHundreds + 100) : (secondHundreds - 100);
                String answer3Text = firstHundreds + " + " + altSecondHundreds;
                answers.add(new CourseTwoPhaseQuestionAnswer(3, answer3Text, false));
            }
            CourseTwoPhasesQuestionType type = twoDigits ? CourseTwoPhasesQuestionType.TWO_DIGIT_NUMBERS_ADDITION : CourseTwoPhasesQuestionType.THREE_DIGIT_NUMBERS_ADDITION;
            String text = firstNumber + " + " + secondNumber + " = ?";
            List<CourseTwoPhaseQuestionAnswer> answerList = CollectionsKt.shuffled(answers);
            // The options follow the same four-value scheme as the single-digit generator, with
            // exactly one equal to the sum.
            List<Integer> optionValues = CollectionsKt.mutableListOf(new Integer[]{sum, sum - 1, sum + 1, Random.Default.nextBoolean() ? (sum + 2) : (sum - 2)});
            Collection<CourseTwoPhaseQuestionAnswer> optionAnswers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(optionValues, 10));
            int index = 0;
            for (Iterator<Integer> it = optionValues.iterator(); it.hasNext(); ) {
                Integer value = it.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                int optionValue = value;
                String optionText = String.valueOf(optionValue);
                boolean isCorrect = optionValue == sum;
                List<Integer> optionTags = (optionValue == sum) ? CollectionsKt.listOf(1) : CollectionsKt.listOf(0);
                optionAnswers.add(new CourseTwoPhaseQuestionAnswer(index, optionText, isCorrect, optionTags));
                index = nextIndex;
            }
            List<CourseTwoPhaseQuestionAnswer> optionsList = CollectionsKt.shuffled(optionAnswers);
            // Both operands are stored with the question, next to the shuffled parts and the
            // shuffled options.
            questions.add(new CourseTwoPhaseQuestion(type, text, firstNumber, secondNumber, answerList, optionsList));
        }
        return questions;
    }
}
