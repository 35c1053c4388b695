/*
 * Turns another arithmetic question into a right-or-wrong question. generateQuestion picks a
 * delegate game and lets it build its question. The delegate is the fixed question model if one
 * was given, otherwise a random candidate, otherwise a new game for the level. It then copies the
 * delegate's answer and expression format and fills the format with either the true answer or a
 * generated wrong one at even odds. The flipped flag and answerString record which one was shown,
 * and getResultText reads them, so it must run after generateQuestion.
 */
package app.game.learn;

import android.content.Context;
import android.text.Html;

import com.aldatra.apps.multiplication.table.times.premium.R;

import app.common.ColorFormatter;
import app.gameplay.arithmetic.ArithmeticGame;
import de.dralelia.multiplication.table.ui.gameplay.model.Complication;
import de.dralelia.multiplication.table.ui.gameplay.model.QuestionListPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MixedQuestion extends ArithmeticGame {
    /**
     * Pool of games from which one is drawn at random for each question when no question model is
     * set; a null or empty pool falls back to ArithmeticGame.createGame.
     */
    private List candidates;
    // True when the shown answer is the correct one.
    protected boolean flipped = false;
    private QuestionListPlayer questionModel;

    public MixedQuestion() {
        this.candidates = new ArrayList();
    }

    public MixedQuestion(List candidates) {
        new ArrayList();
        this.candidates = candidates;
    }

    private ArithmeticGame pickDelegate(int difficultyLevel) {
        if (this.candidates != null && !this.candidates.isEmpty()) {
            List list = this.candidates;
            return (ArithmeticGame) list.get(new Random().nextInt(list.size()));
        }
        return ArithmeticGame.createGame(difficultyLevel);
    }

    public int chooseAnswer() {
        // A coin toss: 1 shows a wrong value from generateAnswer and keeps it in answerString for
        // the result text, while 0 shows the real answer.
        if (new Random().nextInt(2) == 1) {
            this.flipped = false;
            int wrongAnswer = generateAnswer();
            this.answerString = String.valueOf(wrongAnswer);
            return wrongAnswer;
        }
        this.flipped = true;
        return this.answer;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    public CharSequence getResultText(Context context) {
        // For a wrong answer the equals sign is swapped for ≠, so the result line reads as a true
        // statement about the shown value; the text is then wrapped in the right-answer colour.
        String expressionText = this.flipped ? String.format(getExpression(), Integer.valueOf(this.answer)) : String.format(getExpression(), this.answerString).replaceAll("=", "≠");
        return Html.fromHtml("<font color=\"" + ColorFormatter.INSTANCE.colorToHex(context, R.color.game_over_answers_right_answer_text_color) + "\">" + expressionText + "</font>");
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    public String generateQuestion(int difficultyLevel, int layoutType) {
        ArithmeticGame arithmeticGame;
        setIndex(difficultyLevel);
        ArithmeticGame model = this.questionModel;
        if (model == null) {
            arithmeticGame = pickDelegate(difficultyLevel);
        } else {
            arithmeticGame = model;
        }
        // Range limits pass to the delegate only when a positive maximum and a non-negative
        // minimum are set; otherwise the delegate keeps its own range.
        if (getMaxNumber() > 0 && getMinNumber() >= 0) {
            arithmeticGame.setMaxNumber(getMaxNumber());
            arithmeticGame.setMinNumber(getMinNumber());
        }
        arithmeticGame.generateQuestion(difficultyLevel, layoutType);
        // The answer must be copied before chooseAnswer runs, because chooseAnswer returns
        // this.answer in the correct case.
        setAnswer(arithmeticGame.getAnswer());
        setExpression(arithmeticGame.getExpression());
        return String.format(arithmeticGame.getExpression(), Integer.valueOf(chooseAnswer()));
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    protected int generateCandidate() {
        Random rand = new Random();
        int offset = rand.nextInt(3) + 1;
        int mode = rand.nextInt(4) + 1;
        if (mode == 1) {
            return getAnswer() + offset;
        }
        if (mode == 2 && getAnswer() > 16) {
            return getAnswer() + 10;
        }
        if (mode != 3 || getAnswer() <= 30) {
            return getAnswer() > offset ? getAnswer() - offset : getAnswer() + offset;
        }
        return getAnswer() - 10;
    }

    @Override // app.gameplay.arithmetic.ArithmeticGame
    public Complication.ComplicationType getComplicationType() {
        // No complication type is reported for this mixed question.
        return null;
    }

    /**
     * The given model serves as the delegate for every question, so the candidate list is never
     * consulted.
     */
    public MixedQuestion(QuestionListPlayer questionModel) {
        this.candidates = new ArrayList();
        this.questionModel = questionModel;
    }
}
