/*
 * Holds typed references to every required view of the game-over screen: the result image and
 * title, a panel with main and secondary icons, titles and values, score and rating texts, an
 * experience row with two bonus rows, and the double-experience and close buttons. bind looks up
 * all twenty children of the given root by id in a fixed order and returns an instance only when
 * each one exists; otherwise it throws, naming the first id that was missing. Callers then fill
 * the views through the public fields and attach getRoot.
 */
package com.aldatra.arena.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.arena.R;

/**
 * Fields are final and set once in the constructor, so a binding always refers to the views of the
 * one root it was bound to.
 */
public final class FragmentArenaGameoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final LinearLayout contentPanel;

  /**
   * cardView is typed FrameLayout, so the view with this id must be a FrameLayout or a subclass;
   * any other type fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final ImageView ivMainIcon;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvMainValue;

  @NonNull
  public final ImageView ivSecondaryIcon;

  @NonNull
  public final TextView tvSecondaryTitle;

  @NonNull
  public final TextView tvSecondaryValue;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final LinearLayout coinsAndExperience;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final ImageView bonusOneIcon;

  @NonNull
  public final TextView tvBonusOne;

  @NonNull
  public final ImageView bonusTwoIcon;

  @NonNull
  public final TextView tvBonusTwo;

  @NonNull
  public final Button btnDoubleExperience;

  @NonNull
  public final Button btnClose;

  private FragmentArenaGameoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivResult, @NonNull TextView tvResultTitle,
      @NonNull LinearLayout contentPanel, @NonNull FrameLayout cardView,
      @NonNull ImageView ivMainIcon, @NonNull TextView tvMainTitle, @NonNull TextView tvMainValue,
      @NonNull ImageView ivSecondaryIcon, @NonNull TextView tvSecondaryTitle, @NonNull TextView tvSecondaryValue,
      @NonNull TextView tvScore, @NonNull TextView tvRating,
      @NonNull LinearLayout coinsAndExperience, @NonNull TextView tvExperience,
      @NonNull ImageView bonusOneIcon, @NonNull TextView tvBonusOne,
      @NonNull ImageView bonusTwoIcon, @NonNull TextView tvBonusTwo,
      @NonNull Button btnDoubleExperience, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.ivResult = ivResult;
    this.tvResultTitle = tvResultTitle;
    this.contentPanel = contentPanel;
    this.cardView = cardView;
    this.ivMainIcon = ivMainIcon;
    this.tvMainTitle = tvMainTitle;
    this.tvMainValue = tvMainValue;
    this.ivSecondaryIcon = ivSecondaryIcon;
    this.tvSecondaryTitle = tvSecondaryTitle;
    this.tvSecondaryValue = tvSecondaryValue;
    this.tvScore = tvScore;
    this.tvRating = tvRating;
    this.coinsAndExperience = coinsAndExperience;
    this.tvExperience = tvExperience;
    this.bonusOneIcon = bonusOneIcon;
    this.tvBonusOne = tvBonusOne;
    this.bonusTwoIcon = bonusTwoIcon;
    this.tvBonusTwo = tvBonusTwo;
    this.btnDoubleExperience = btnDoubleExperience;
    this.btnClose = btnClose;
  }

  /**
   * Returns the same ConstraintLayout that bind received, the one whose children these fields
   * point to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArenaGameoverBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all twenty lookups one shared error exit: each failed check breaks
    // out with id still holding the id just searched, so the exception below names exactly that
    // view and the lookups after it are skipped. If tvScore is absent, id is R.id.tvScore when the
    // block is left and tvRating is never looked up.
    missingId: {
      // Lookup order only decides which missing view gets reported when several are absent: the
      // earliest in this sequence wins.
      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.cardView;
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivMainIcon;
      ImageView ivMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMainIcon == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvMainValue;
      TextView tvMainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMainValue == null) {
        break missingId;
      }

      id = R.id.ivSecondaryIcon;
      ImageView ivSecondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryIcon == null) {
        break missingId;
      }

      id = R.id.tvSecondaryTitle;
      TextView tvSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondaryValue;
      TextView tvSecondaryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryValue == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.coinsAndExperience;
      LinearLayout coinsAndExperience = ViewBindings.findChildViewById(rootView, id);
      if (coinsAndExperience == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.bonusOneIcon;
      ImageView bonusOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusOneIcon == null) {
        break missingId;
      }

      id = R.id.tvBonusOne;
      TextView tvBonusOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusOne == null) {
        break missingId;
      }

      id = R.id.bonusTwoIcon;
      ImageView bonusTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusTwoIcon == null) {
        break missingId;
      }

      id = R.id.tvBonusTwo;
      TextView tvBonusTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusTwo == null) {
        break missingId;
      }

      id = R.id.btnDoubleExperience;
      Button btnDoubleExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnDoubleExperience == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; any other root type
      // ends in ClassCastException instead of the missing-view error.
      return new FragmentArenaGameoverBinding((ConstraintLayout) rootView, ivResult, tvResultTitle,
          contentPanel, cardView, ivMainIcon, tvMainTitle, tvMainValue, ivSecondaryIcon, tvSecondaryTitle,
          tvSecondaryValue, tvScore,
          tvRating, coinsAndExperience, tvExperience, bonusOneIcon, tvBonusOne, bonusTwoIcon, tvBonusTwo,
          btnDoubleExperience, btnClose);
    }
    // Reached only by breaking out of the block; getResourceName turns the numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
