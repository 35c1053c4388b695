/*
 * Binds a score result screen under a LinearLayout root with fourteen required children. These are
 * the score value and its headers, a high-score container with its image, a divider, a
 * ViewSwitcher, and two answer rows each holding a label and a value. bind resolves them in
 * declaration order inside a labelled block and returns only when all are found. The first absent
 * id is resolved to its name and thrown, so a layout lacking tvRightAnswer and viewSwitcher
 * reports tvRightAnswer. There is no inflate method; the root is inflated elsewhere.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ScoreResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout answers;

  @NonNull
  public final RelativeLayout containerHighScore;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerYourBestScore;

  @NonNull
  public final TextView headerYourScore;

  @NonNull
  public final ImageView imageForScores;

  @NonNull
  public final LinearLayout playerAnswers;

  @NonNull
  public final LinearLayout rightAnswer;

  @NonNull
  public final TextView tvPlayerAnswer;

  @NonNull
  public final TextView tvPlayerAnswerLabel;

  @NonNull
  public final TextView tvRightAnswer;

  @NonNull
  public final TextView tvRightAnswerLabel;

  @NonNull
  public final TextView tvScoreValue;

  /**
   * Holds the switcher found in the layout; which child it shows is left to the code that uses
   * this binding.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  private ScoreResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answers,
      @NonNull RelativeLayout containerHighScore, @NonNull View divider,
      @NonNull TextView headerYourBestScore, @NonNull TextView headerYourScore,
      @NonNull ImageView imageForScores, @NonNull LinearLayout playerAnswers,
      @NonNull LinearLayout rightAnswer, @NonNull TextView tvPlayerAnswer,
      @NonNull TextView tvPlayerAnswerLabel, @NonNull TextView tvRightAnswer,
      @NonNull TextView tvRightAnswerLabel, @NonNull TextView tvScoreValue,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.answers = answers;
    this.containerHighScore = containerHighScore;
    this.divider = divider;
    this.headerYourBestScore = headerYourBestScore;
    this.headerYourScore = headerYourScore;
    this.imageForScores = imageForScores;
    this.playerAnswers = playerAnswers;
    this.rightAnswer = rightAnswer;
    this.tvPlayerAnswer = tvPlayerAnswer;
    this.tvPlayerAnswerLabel = tvPlayerAnswerLabel;
    this.tvRightAnswer = tvRightAnswer;
    this.tvRightAnswerLabel = tvRightAnswerLabel;
    this.tvScoreValue = tvScoreValue;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreResultBinding bind(@NonNull View rootView) {
    // Reassigned before each of the fourteen lookups, so after a break it is the id that returned
    // null.
    int id;
    missingId: {
      id = R.id.answers;
      LinearLayout answers = ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.container_high_score;
      // This assignment checks the found view's type, so a non-RelativeLayout under this id throws
      // a ClassCastException rather than the missing-view error.
      RelativeLayout containerHighScore = ViewBindings.findChildViewById(rootView, id);
      if (containerHighScore == null) {
        break missingId;
      }

      id = R.id.divider;
      // Any view type passes this lookup because the variable is a plain View; only a missing id
      // fails it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_your_best_score;
      TextView headerYourBestScore = ViewBindings.findChildViewById(rootView, id);
      if (headerYourBestScore == null) {
        break missingId;
      }

      id = R.id.header_your_score;
      TextView headerYourScore = ViewBindings.findChildViewById(rootView, id);
      if (headerYourScore == null) {
        break missingId;
      }

      id = R.id.image_for_scores;
      ImageView imageForScores = ViewBindings.findChildViewById(rootView, id);
      if (imageForScores == null) {
        break missingId;
      }

      id = R.id.playerAnswers;
      LinearLayout playerAnswers = ViewBindings.findChildViewById(rootView, id);
      if (playerAnswers == null) {
        break missingId;
      }

      id = R.id.rightAnswer;
      LinearLayout rightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rightAnswer == null) {
        break missingId;
      }

      // The answer rows are checked container first, then their texts. A layout missing
      // playerAnswers therefore reports it before any of its text views.
      id = R.id.tvPlayerAnswer;
      TextView tvPlayerAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerAnswer == null) {
        break missingId;
      }

      id = R.id.tvPlayerAnswerLabel;
      TextView tvPlayerAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerAnswerLabel == null) {
        break missingId;
      }

      id = R.id.tvRightAnswer;
      TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswer == null) {
        break missingId;
      }

      id = R.id.tvRightAnswerLabel;
      TextView tvRightAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswerLabel == null) {
        break missingId;
      }

      id = R.id.tvScoreValue;
      TextView tvScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreValue == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      // This is the last lookup, so a missing view_switcher is reported only when all thirteen
      // earlier views were found.
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Reached only with all fourteen views non-null. The root must be a LinearLayout or the cast
      // throws.
      return new ScoreResultBinding((LinearLayout) rootView, answers, containerHighScore, divider,
          headerYourBestScore, headerYourScore, imageForScores, playerAnswers, rightAnswer,
          tvPlayerAnswer, tvPlayerAnswerLabel, tvRightAnswer, tvRightAnswerLabel, tvScoreValue,
          viewSwitcher);
    }
    // Converts the failing id to its resource name so the exception names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
