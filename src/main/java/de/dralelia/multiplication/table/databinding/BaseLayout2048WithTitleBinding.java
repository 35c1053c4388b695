/*
 * Holds typed references to the views of a 2048 screen whose root is a ConstraintLayout: a title
 * bar, a board, two booster buttons, tile cancel and confirm buttons, and tooltip and tutorial
 * layers. The static bind looks up each child by resource ID under the given root. It builds the
 * nested title and board bindings from their own subtrees, and only then calls the private
 * constructor, so a returned instance has every public field set. A missing view stops the lookups
 * at the first absent ID and raises an exception naming it.
 */
package de.dralelia.multiplication.table.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.core.view.booster.BoosterView;
import com.google.android.material.button.MaterialButton;

public final class BaseLayout2048WithTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding made by Game2048TitleBinding.bind on the view found under titleLayout, so its
   * back and help images are reached through this field.
   */
  @NonNull
  public final Game2048TitleBinding titleLayout;

  /**
   * Nested binding of the board subtree; score labels, restart image and game view live inside it,
   * not on this class.
   */
  @NonNull
  public final Game2048BoardBinding gameLayout;

  @NonNull
  public final BoosterView btnBoosterBack;

  @NonNull
  public final BoosterView btnBoosterClean;

  @NonNull
  public final MaterialButton btnCancelTile;

  @NonNull
  public final MaterialButton btnConfirmTile;

  @NonNull
  public final FrameLayout tooltipContainer;

  @NonNull
  public final FrameLayout tutorialOverlay;

  @NonNull
  public final LottieAnimationView tutorialAnimation;

  private BaseLayout2048WithTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Game2048TitleBinding titleLayout, @NonNull Game2048BoardBinding gameLayout,
      @NonNull BoosterView btnBoosterBack, @NonNull BoosterView btnBoosterClean,
      @NonNull MaterialButton btnCancelTile, @NonNull MaterialButton btnConfirmTile,
      @NonNull FrameLayout tooltipContainer, @NonNull FrameLayout tutorialOverlay,
      @NonNull LottieAnimationView tutorialAnimation) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.gameLayout = gameLayout;
    this.btnBoosterBack = btnBoosterBack;
    this.btnBoosterClean = btnBoosterClean;
    this.btnCancelTile = btnCancelTile;
    this.btnConfirmTile = btnConfirmTile;
    this.tooltipContainer = tooltipContainer;
    this.tutorialOverlay = tutorialOverlay;
    this.tutorialAnimation = tutorialAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BaseLayout2048WithTitleBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, which the error message reads.
    int id;
    // Every lookup breaks out of this block on null; the block never falls through normally, since
    // its last statement returns.
    missingId: {
      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title subtree is bound as soon as it is found, so a view missing inside it throws from
      // the nested bind before the remaining root-level IDs are checked.
      Game2048TitleBinding binding_titleLayout = Game2048TitleBinding.bind(titleLayout);

      id = R.id.gameLayout;
      View gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }
      Game2048BoardBinding binding_gameLayout = Game2048BoardBinding.bind(gameLayout);

      id = R.id.btnBoosterBack;
      BoosterView btnBoosterBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterBack == null) {
        break missingId;
      }

      id = R.id.btnBoosterClean;
      BoosterView btnBoosterClean = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterClean == null) {
        break missingId;
      }

      id = R.id.btnCancelTile;
      MaterialButton btnCancelTile = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTile == null) {
        break missingId;
      }

      id = R.id.btnConfirmTile;
      MaterialButton btnConfirmTile = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmTile == null) {
        break missingId;
      }

      id = R.id.tooltipContainer;
      FrameLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tutorialOverlay;
      FrameLayout tutorialOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tutorialOverlay == null) {
        break missingId;
      }

      id = R.id.tutorialAnimation;
      LottieAnimationView tutorialAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAnimation == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type fails here with
      // ClassCastException, after all lookups succeeded.
      return new BaseLayout2048WithTitleBinding((ConstraintLayout) rootView, binding_titleLayout,
          binding_gameLayout, btnBoosterBack, btnBoosterClean, btnCancelTile, btnConfirmTile,
          tooltipContainer, tutorialOverlay, tutorialAnimation);
    }
    // getResourceName turns the int ID into its package:type/name form for the message; an ID
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
