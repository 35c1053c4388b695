/*
 * Holds ten views of a screen with a LinearLayout root: a header bar with level, score and lives
 * texts, question, answer and right-answer texts, and a buttons bar with two option texts, tvA and
 * tvB. bind finds them by id in that order and builds the binding only when all ten are present;
 * otherwise it throws for the first one missing.
 */
package com.aldatra.courses.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class FragmentIxveLixTrueFalseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final TextView levelNumberTv;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvLivesContent;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvAnswerText;

  @NonNull
  public final TextView tvRightAnswer;

  @NonNull
  public final LinearLayout buttonsBar;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  /**
   * The constructor is private; the fields are set once here and never change.
   */
  private FragmentIxveLixTrueFalseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerBar, @NonNull TextView levelNumberTv, @NonNull TextView tvScore,
      @NonNull TextView tvLivesContent, @NonNull TextView tvQuestion,
      @NonNull TextView tvAnswerText, @NonNull TextView tvRightAnswer,
      @NonNull LinearLayout buttonsBar, @NonNull TextView tvA, @NonNull TextView tvB) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.levelNumberTv = levelNumberTv;
    this.tvScore = tvScore;
    this.tvLivesContent = tvLivesContent;
    this.tvQuestion = tvQuestion;
    this.tvAnswerText = tvAnswerText;
    this.tvRightAnswer = tvRightAnswer;
    this.buttonsBar = buttonsBar;
    this.tvA = tvA;
    this.tvB = tvB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxveLixTrueFalseBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so that, after a break, it identifies the view that
    // returned null.
    int id;
    missingId: {
      // Lookups run in declaration order; with several views missing, only the first in this order
      // is reported, from headerBar down to tvB.
      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.levelNumberTv;
      TextView levelNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (levelNumberTv == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // findChildViewById returns null for an absent id, which breaks out before any later lookup
      // runs.
      id = R.id.tvLivesContent;
      TextView tvLivesContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLivesContent == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvAnswerText;
      TextView tvAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerText == null) {
        break missingId;
      }

      id = R.id.tvRightAnswer;
      TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswer == null) {
        break missingId;
      }

      id = R.id.buttonsBar;
      LinearLayout buttonsBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBar == null) {
        break missingId;
      }

      id = R.id.tvA;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tvB;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      // Reached only when all ten views exist; a root that is not a LinearLayout throws
      // ClassCastException on the cast.
      return new FragmentIxveLixTrueFalseBinding((LinearLayout) rootView, headerBar, levelNumberTv,
          tvScore, tvLivesContent, tvQuestion, tvAnswerText, tvRightAnswer, buttonsBar, tvA, tvB);
    }
    // The id's resource name goes into the message, so the exception names the view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
