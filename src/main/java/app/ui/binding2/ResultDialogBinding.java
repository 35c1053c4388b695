/*
 * Binds a result dialog layout rooted in a ConstraintLayout, with two buttons and six text views.
 * bind looks each child up by ID and returns a full instance, or throws with the name of the first
 * absent one. contentRoot is the root cast to its type, so it and getRoot return the same view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ResultDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSeeAnswers;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView tvCorrectAnswers;

  @NonNull
  public final TextView tvCurrentMistakes;

  @NonNull
  public final TextView tvCurrentRightScore;

  @NonNull
  public final TextView tvRewardTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrongAnswers;

  private ResultDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnSeeAnswers, @NonNull ConstraintLayout contentRoot,
      @NonNull TextView tvCorrectAnswers, @NonNull TextView tvCurrentMistakes,
      @NonNull TextView tvCurrentRightScore, @NonNull TextView tvRewardTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWrongAnswers) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnSeeAnswers = btnSeeAnswers;
    this.contentRoot = contentRoot;
    this.tvCorrectAnswers = tvCorrectAnswers;
    this.tvCurrentMistakes = tvCurrentMistakes;
    this.tvCurrentRightScore = tvCurrentRightScore;
    this.tvRewardTitle = tvRewardTitle;
    this.tvTitle = tvTitle;
    this.tvWrongAnswers = tvWrongAnswers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Eight ID lookups and one root cast run in order, with the cast placed after btnSeeAnswers. A
   * break at any null lookup skips construction and goes to the error path, with id still set to
   * the failed ID.
   */
  @NonNull
  public static ResultDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSeeAnswers;
      Button btnSeeAnswers = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAnswers == null) {
        break missingId;
      }

      // Reached only when both buttons were found; a root of another type throws
      // ClassCastException here, before the text views are looked up.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.tvCorrectAnswers;
      TextView tvCorrectAnswers = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.tvCurrentMistakes;
      TextView tvCurrentMistakes = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMistakes == null) {
        break missingId;
      }

      id = R.id.tvCurrentRightScore;
      TextView tvCurrentRightScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRightScore == null) {
        break missingId;
      }

      id = R.id.tvRewardTitle;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWrongAnswers;
      TextView tvWrongAnswers = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAnswers == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as contentRoot, so the two fields share
      // one object.
      return new ResultDialogBinding((ConstraintLayout) rootView, btnOk, btnSeeAnswers, contentRoot,
          tvCorrectAnswers, tvCurrentMistakes, tvCurrentRightScore, tvRewardTitle, tvTitle,
          tvWrongAnswers);
    }
    // For example, with tvRewardTitle absent the message ends in ":id/tvRewardTitle". If the ID
    // has no resource name, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
