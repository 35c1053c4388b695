/*
 * Gives the arena loading screen typed access to its two player panels: the user's layout with
 * avatar, name and rating, a battle icon between them, and the competitor's layout with avatar,
 * title and rating. bind looks up all nine children of the given root by id and returns an
 * instance only when each is present, throwing with the name of the first missing id otherwise.
 */
package com.aldatra.arena.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.arena.R;

public final class FragmentArenaLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView tvPlayerRating;

  @NonNull
  public final ImageView battleIcon;

  @NonNull
  public final LinearLayout competitorLayout;

  @NonNull
  public final ImageView imgSecondPlayerAvatar;

  @NonNull
  public final TextView tvSecondPlayerTitle;

  @NonNull
  public final TextView tvSecondPlayerRating;

  /**
   * Only bind calls this, after checking each view for null, so every public field refers to a
   * real view under rootView.
   */
  private FragmentArenaLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout userLayout, @NonNull ImageView imgAvatar, @NonNull TextView playerName,
      @NonNull TextView tvPlayerRating, @NonNull ImageView battleIcon,
      @NonNull LinearLayout competitorLayout, @NonNull ImageView imgSecondPlayerAvatar,
      @NonNull TextView tvSecondPlayerTitle, @NonNull TextView tvSecondPlayerRating) {
    this.rootView = rootView;
    this.userLayout = userLayout;
    this.imgAvatar = imgAvatar;
    this.playerName = playerName;
    this.tvPlayerRating = tvPlayerRating;
    this.battleIcon = battleIcon;
    this.competitorLayout = competitorLayout;
    this.imgSecondPlayerAvatar = imgSecondPlayerAvatar;
    this.tvSecondPlayerTitle = tvSecondPlayerTitle;
    this.tvSecondPlayerRating = tvSecondPlayerRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArenaLoadingBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the block is left with id still set to the view just searched; with
    // imgSecondPlayerAvatar missing, the error names that id and the last two lookups never run.
    missingId: {
      // The user's views are searched before the competitor's, so if both panels lack views the
      // user's side is the one reported.
      id = R.id.userLayout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.tvPlayerRating;
      TextView tvPlayerRating = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerRating == null) {
        break missingId;
      }

      id = R.id.battleIcon;
      ImageView battleIcon = ViewBindings.findChildViewById(rootView, id);
      if (battleIcon == null) {
        break missingId;
      }

      id = R.id.competitorLayout;
      LinearLayout competitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (competitorLayout == null) {
        break missingId;
      }

      id = R.id.imgSecondPlayerAvatar;
      ImageView imgSecondPlayerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondPlayerAvatar == null) {
        break missingId;
      }

      id = R.id.tvSecondPlayerTitle;
      TextView tvSecondPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPlayerTitle == null) {
        break missingId;
      }

      id = R.id.tvSecondPlayerRating;
      TextView tvSecondPlayerRating = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPlayerRating == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; this cast throws ClassCastException for any
      // other root view.
      return new FragmentArenaLoadingBinding((ConstraintLayout) rootView, userLayout, imgAvatar,
          playerName, tvPlayerRating, battleIcon, competitorLayout, imgSecondPlayerAvatar,
          tvSecondPlayerTitle, tvSecondPlayerRating);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
