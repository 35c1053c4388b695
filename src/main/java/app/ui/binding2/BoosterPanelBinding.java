/*
 * Wraps the views of an inflated panel layout: a booster zone with two BoosterViews, tile confirm
 * and cancel buttons, a Lottie tutorial animation and its frame, and two nested bindings. The
 * static bind method looks up each required child by resource id in a fixed order. It stops at the
 * first absent one and throws; otherwise it passes every view to the private constructor. Callers
 * then read the public final fields, and getRoot returns the root they passed in.
 */
package app.ui.binding2;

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

/**
 * Each field is set once in the constructor, so an instance stays tied to the view tree it was
 * bound from.
 */
public final class BoosterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boosterZone;

  @NonNull
  public final ConstraintLayout boosters;

  @NonNull
  public final BoosterView btnBoosterBack;

  @NonNull
  public final BoosterView btnBoosterClean;

  @NonNull
  public final MaterialButton btnCancelTile;

  @NonNull
  public final MaterialButton btnConfirmTile;

  @NonNull
  public final ConstraintLayout gameLayout;

  /**
   * Holds a binding wrapped around the included gameplay view rather than the view itself, so that
   * view's children are reached through it.
   */
  @NonNull
  public final Game2048Binding gameplay;

  @NonNull
  public final HowToPlayBinding toolbar;

  @NonNull
  public final LottieAnimationView tutorialAnimation;

  @NonNull
  public final FrameLayout tutorialFrame;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BoosterPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boosterZone, @NonNull ConstraintLayout boosters,
      @NonNull BoosterView btnBoosterBack, @NonNull BoosterView btnBoosterClean,
      @NonNull MaterialButton btnCancelTile, @NonNull MaterialButton btnConfirmTile,
      @NonNull ConstraintLayout gameLayout, @NonNull Game2048Binding gameplay,
      @NonNull HowToPlayBinding toolbar, @NonNull LottieAnimationView tutorialAnimation,
      @NonNull FrameLayout tutorialFrame) {
    this.rootView = rootView;
    this.boosterZone = boosterZone;
    this.boosters = boosters;
    this.btnBoosterBack = btnBoosterBack;
    this.btnBoosterClean = btnBoosterClean;
    this.btnCancelTile = btnCancelTile;
    this.btnConfirmTile = btnConfirmTile;
    this.gameLayout = gameLayout;
    this.gameplay = gameplay;
    this.toolbar = toolbar;
    this.tutorialAnimation = tutorialAnimation;
    this.tutorialFrame = tutorialFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every failed lookup shares one exit through the labeled block. Each step stores its id before
   * searching, so after a break id still names the view that was not found. Example: if
   * btnBoosterClean is absent, the three earlier lookups succeed, id holds R.id.btnBoosterClean at
   * the break, and the exception carries that id's name.
   */
  @NonNull
  public static BoosterPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boosterZone;
      ConstraintLayout boosterZone = ViewBindings.findChildViewById(rootView, id);
      if (boosterZone == null) {
        break missingId;
      }

      id = R.id.boosters;
      ConstraintLayout boosters = ViewBindings.findChildViewById(rootView, id);
      if (boosters == null) {
        break missingId;
      }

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

      // The root itself becomes gameLayout, so gameLayout and getRoot return the same object. This
      // cast runs before the gameplay lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException once the first six ids are found.
      ConstraintLayout gameLayout = (ConstraintLayout) rootView;

      id = R.id.gameplay;
      View gameplay = ViewBindings.findChildViewById(rootView, id);
      if (gameplay == null) {
        break missingId;
      }
      // Only a found view reaches the nested bind; a missing include breaks out above and is
      // reported by id like any other view.
      Game2048Binding binding_gameplay = Game2048Binding.bind(gameplay);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HowToPlayBinding binding_toolbar = HowToPlayBinding.bind(toolbar);

      id = R.id.tutorialAnimation;
      LottieAnimationView tutorialAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tutorialAnimation == null) {
        break missingId;
      }

      id = R.id.tutorialFrame;
      FrameLayout tutorialFrame = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFrame == null) {
        break missingId;
      }

      return new BoosterPanelBinding((ConstraintLayout) rootView, boosterZone, boosters,
          btnBoosterBack, btnBoosterClean, btnCancelTile, btnConfirmTile, gameLayout,
          binding_gameplay, binding_toolbar, tutorialAnimation, tutorialFrame);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
