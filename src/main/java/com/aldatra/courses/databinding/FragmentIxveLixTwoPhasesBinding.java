/*
 * Binds a LinearLayout-rooted view tree to typed references. bind looks up each required child by
 * resource ID and stops at the first one that is absent. Otherwise it passes them all, with the
 * root, to the private constructor, which only stores them. There is no inflate method here, so
 * the caller inflates the layout itself and hands its root to bind. Reading a field afterwards
 * does no search; it returns the view found at bind time.
 */
package com.aldatra.courses.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

/**
 * Outside code gets an instance only through bind and reads the views as public final fields,
 * without casting.
 */
public final class FragmentIxveLixTwoPhasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRightAnswers;

  @NonNull
  public final TextView tvWrongAnswers;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final LinearLayout answersLayout;

  @NonNull
  public final AppCompatTextView firstAnswer;

  @NonNull
  public final AppCompatImageView firstPlus;

  @NonNull
  public final AppCompatTextView secondAnswer;

  @NonNull
  public final AppCompatImageView secondPlus;

  @NonNull
  public final AppCompatTextView thirdAnswer;

  @NonNull
  public final LinearLayout buttonsBar;

  @NonNull
  public final Button answerButton1;

  @NonNull
  public final Button answerButton2;

  @NonNull
  public final Button answerButton3;

  @NonNull
  public final Button answerButton4;

  /**
   * Several parameters share a type, so a swapped argument would still compile; the order must
   * match the field each one is stored in.
   */
  private FragmentIxveLixTwoPhasesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerBar, @NonNull TextView tvProgress,
      @NonNull TextView tvRightAnswers, @NonNull TextView tvWrongAnswers,
      @NonNull TextView tvQuestion, @NonNull TextView tvHint, @NonNull LinearLayout answersLayout,
      @NonNull AppCompatTextView firstAnswer, @NonNull AppCompatImageView firstPlus,
      @NonNull AppCompatTextView secondAnswer, @NonNull AppCompatImageView secondPlus,
      @NonNull AppCompatTextView thirdAnswer, @NonNull LinearLayout buttonsBar,
      @NonNull Button answerButton1, @NonNull Button answerButton2, @NonNull Button answerButton3,
      @NonNull Button answerButton4) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.tvProgress = tvProgress;
    this.tvRightAnswers = tvRightAnswers;
    this.tvWrongAnswers = tvWrongAnswers;
    this.tvQuestion = tvQuestion;
    this.tvHint = tvHint;
    this.answersLayout = answersLayout;
    this.firstAnswer = firstAnswer;
    this.firstPlus = firstPlus;
    this.secondAnswer = secondAnswer;
    this.secondPlus = secondPlus;
    this.thirdAnswer = thirdAnswer;
    this.buttonsBar = buttonsBar;
    this.answerButton1 = answerButton1;
    this.answerButton2 = answerButton2;
    this.answerButton3 = answerButton3;
    this.answerButton4 = answerButton4;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, the type bind cast the
   * root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView for the IDs in field order, headerBar first and answerButton4 last.
   * When several views are missing, only the earliest in that order is reported.
   */
  @NonNull
  public static FragmentIxveLixTwoPhasesBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break the code past the block knows which
    // lookup failed.
    int id;
    // Any break skips the constructor call and falls through to the exception; reaching the end of
    // the block returns a complete binding.
    missingId: {
      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRightAnswers;
      TextView tvRightAnswers = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswers == null) {
        break missingId;
      }

      id = R.id.tvWrongAnswers;
      TextView tvWrongAnswers = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAnswers == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.answersLayout;
      LinearLayout answersLayout = ViewBindings.findChildViewById(rootView, id);
      if (answersLayout == null) {
        break missingId;
      }

      id = R.id.firstAnswer;
      AppCompatTextView firstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (firstAnswer == null) {
        break missingId;
      }

      id = R.id.firstPlus;
      AppCompatImageView firstPlus = ViewBindings.findChildViewById(rootView, id);
      if (firstPlus == null) {
        break missingId;
      }

      id = R.id.secondAnswer;
      AppCompatTextView secondAnswer = ViewBindings.findChildViewById(rootView, id);
      if (secondAnswer == null) {
        break missingId;
      }

      id = R.id.secondPlus;
      AppCompatImageView secondPlus = ViewBindings.findChildViewById(rootView, id);
      if (secondPlus == null) {
        break missingId;
      }

      id = R.id.thirdAnswer;
      AppCompatTextView thirdAnswer = ViewBindings.findChildViewById(rootView, id);
      if (thirdAnswer == null) {
        break missingId;
      }

      id = R.id.buttonsBar;
      LinearLayout buttonsBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBar == null) {
        break missingId;
      }

      id = R.id.answerButton1;
      Button answerButton1 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton1 == null) {
        break missingId;
      }

      id = R.id.answerButton2;
      Button answerButton2 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton2 == null) {
        break missingId;
      }

      id = R.id.answerButton3;
      Button answerButton3 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton3 == null) {
        break missingId;
      }

      id = R.id.answerButton4;
      Button answerButton4 = ViewBindings.findChildViewById(rootView, id);
      if (answerButton4 == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new FragmentIxveLixTwoPhasesBinding((LinearLayout) rootView, headerBar, tvProgress,
          tvRightAnswers, tvWrongAnswers, tvQuestion, tvHint, answersLayout, firstAnswer, firstPlus,
          secondAnswer, secondPlus, thirdAnswer, buttonsBar, answerButton1, answerButton2, answerButton3,
          answerButton4);
    }
    // The numeric ID becomes its package:type/name resource name for the message, so the missing
    // view can be matched to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
