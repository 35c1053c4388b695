/*
 * Presents a session's generators as one arithmetic game. For each task it picks one of the
 * question generators from Complication.createQuestions at random. It then forwards the question
 * text, answer and formatting to that pick. generateQuestion must run before the getters, because
 * they read currentQuestion, which starts as null.
 */
package de.dralelia.multiplication.table.ui.gameplay.model;

import android.content.Context;
import android.text.Html;

import com.aldatra.apps.multiplication.table.times.premium.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.gameplay.arithmetic.ArithmeticGame;
import app.common.ColorFormatter;
import app.game.learn.MixedQuestion;

public class ComplicationQuestion extends ArithmeticGame {
  public ArithmeticGame currentQuestion;
  private List questions = new ArrayList();

  public ComplicationQuestion(Complication complication) {
    super(complication.getMinValue(), complication.getDifficulty());
    questions = complication.createQuestions();
  }

  @Override public Complication.ComplicationType getComplicationType() {
    return null;
  }

  public ArithmeticGame pickRandomQuestion() {
    // Uses a fresh Random on each call and returns null when the list is null or empty.
    if (questions != null && !questions.isEmpty()) {
      return (ArithmeticGame) questions.get(new Random().nextInt(questions.size()));
    } else {
      return null;
    }
  }

  @Override public String getQuestionFormat() {
    return currentQuestion.getQuestionFormat();
  }

  @Override public int getAnswer() {
    return currentQuestion.getAnswer();
  }

  @Override public String getExpression() {
    return currentQuestion.getExpression();
  }

  @Override public CharSequence getFormattedRightAnswer(Context context) {
    String rightAnswerColor =
        ColorFormatter.INSTANCE.colorToHex(context, R.color.game_over_answers_right_answer_text_color);
    String formattedResult;
    // A mixed question is coloured as a whole. If flipped, it is formatted with its numeric
    // answer. Otherwise it is formatted with its answer string, and every "=" is turned into "≠".
    if (currentQuestion instanceof MixedQuestion) {
      MixedQuestion mixedQuestion = (MixedQuestion) currentQuestion;
      if (mixedQuestion.isFlipped()) {
        formattedResult = String.format(getQuestionFormat(), mixedQuestion.getAnswer());
      } else {
        formattedResult = String.format(getQuestionFormat(), mixedQuestion.getAnswerString()).replaceAll("=", "≠");
      }
      formattedResult = "<font color=\"" + rightAnswerColor + "\">" + formattedResult + "</font>";
    } else {
      // For other questions only the answer number, wrapped in the colour tag, is inserted into
      // the format.
      formattedResult = String.format(
          currentQuestion.getQuestionFormat(), "<font color=\"" + rightAnswerColor + "\">" + currentQuestion.getAnswer() + "</font>");
    }
    return Html.fromHtml(formattedResult);
  }

  @Override public String generateQuestion(int first, int second) {
    currentQuestion = pickRandomQuestion();
    // Copies this game's number range onto the picked generator before it builds the question, so
    // every generator uses the same bounds.
    currentQuestion.setMaxNumber(getMaxNumber());
    currentQuestion.setMinNumber(getMinNumber());
    return currentQuestion.generateQuestion(first, second);
  }

  @Override public boolean isSpecialMode() {
    ArithmeticGame question = currentQuestion;
    // Before any question has been picked, the base class decides.
    if (question != null) {
      return question.isSpecialMode();
    }
    return super.isSpecialMode();
  }
}
