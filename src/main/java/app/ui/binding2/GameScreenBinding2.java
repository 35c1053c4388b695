/*
 * Binds a game screen layout's views to typed public fields. These are booster image buttons with
 * price labels, tile confirm and cancel buttons, and pause, diamond, score and high-score views in
 * Default and Redesign1 pairs. There are also a goal area, next-tile labels, a MagicView and
 * tutorial views. bind searches the root for each required id in a fixed sequence and abandons at
 * the first miss with an exception naming that id. Otherwise it passes every reference, plus the
 * root cast to ConstraintLayout, to the private constructor. Nothing is mutable after
 * construction; callers read the fields and getRoot.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.magicnumbergame.game.MagicView;
import com.google.android.material.button.MaterialButton;

/**
 * Each field is assigned once, so an instance reflects the view tree at bind time; views added or
 * replaced later are not picked up.
 */
public final class GameScreenBinding2 implements ViewBinding {
  /**
   * The same object as container. It is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here the booster control is a plain ImageView, and its price lives in a separate TextView,
   * btnBoosterBackPrice; bind requires both.
   */
  @NonNull
  public final ImageView btnBoosterBack;

  @NonNull
  public final TextView btnBoosterBackPrice;

  @NonNull
  public final ImageView btnBoosterClean;

  @NonNull
  public final TextView btnBoosterCleanPrice;

  @NonNull
  public final MaterialButton btnCancelTile;

  @NonNull
  public final MaterialButton btnConfirmTile;

  /**
   * Both pause variants are required fields, as are both diamond, score and high-score variants,
   * so a layout lacking either the Default or the Redesign1 set fails to bind.
   */
  @NonNull
  public final ImageView btnPauseDefault;

  @NonNull
  public final ImageView btnPauseRedesign1;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerGoal;

  @NonNull
  public final LinearLayout frameDiamondsDefault;

  @NonNull
  public final LinearLayout frameDiamondsRedesign1;

  @NonNull
  public final FrameLayout framePauseDefault;

  @NonNull
  public final FrameLayout framePauseRedesign1;

  @NonNull
  public final ImageView goalImage;

  @NonNull
  public final TextView goalText;

  @NonNull
  public final MagicView magicView;

  @NonNull
  public final LinearLayout nextTiles;

  /**
   * bind only stores this LottieAnimationView reference; it sets no animation and starts no
   * playback.
   */
  @NonNull
  public final LottieAnimationView tutorialClickCirclesAnimation;

  @NonNull
  public final ImageView tutorialFinger;

  @NonNull
  public final FrameLayout tutorialFrame;

  @NonNull
  public final TextView tutorialText;

  /**
   * The diamond count text and its icon are separate fields per variant, each looked up from the
   * root on its own.
   */
  @NonNull
  public final TextView tvDiamondsDefault;

  @NonNull
  public final ImageView tvDiamondsIconDefault;

  @NonNull
  public final ImageView tvDiamondsIconRedesign1;

  @NonNull
  public final TextView tvDiamondsRedesign1;

  @NonNull
  public final TextView tvHighScoreDefault;

  @NonNull
  public final TextView tvHighScoreRedesign1;

  @NonNull
  public final TextView tvNextTile;

  /**
   * tvNextTile and tvNextToNextTile are each searched from the root independently, not through
   * nextTiles.
   */
  @NonNull
  public final TextView tvNextToNextTile;

  @NonNull
  public final TextView tvScoreDefault;

  @NonNull
  public final TextView tvScoreRedesign1;

  /**
   * Arguments arrive from bind already checked for null; the constructor only stores them, in
   * parameter order.
   */
  private GameScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBoosterBack,
      @NonNull TextView btnBoosterBackPrice, @NonNull ImageView btnBoosterClean,
      @NonNull TextView btnBoosterCleanPrice, @NonNull MaterialButton btnCancelTile,
      @NonNull MaterialButton btnConfirmTile, @NonNull ImageView btnPauseDefault,
      @NonNull ImageView btnPauseRedesign1, @NonNull ConstraintLayout container,
      @NonNull LinearLayout containerGoal, @NonNull LinearLayout frameDiamondsDefault,
      @NonNull LinearLayout frameDiamondsRedesign1, @NonNull FrameLayout framePauseDefault,
      @NonNull FrameLayout framePauseRedesign1, @NonNull ImageView goalImage,
      @NonNull TextView goalText, @NonNull MagicView magicView, @NonNull LinearLayout nextTiles,
      @NonNull LottieAnimationView tutorialClickCirclesAnimation,
      @NonNull ImageView tutorialFinger, @NonNull FrameLayout tutorialFrame,
      @NonNull TextView tutorialText, @NonNull TextView tvDiamondsDefault,
      @NonNull ImageView tvDiamondsIconDefault, @NonNull ImageView tvDiamondsIconRedesign1,
      @NonNull TextView tvDiamondsRedesign1, @NonNull TextView tvHighScoreDefault,
      @NonNull TextView tvHighScoreRedesign1, @NonNull TextView tvNextTile,
      @NonNull TextView tvNextToNextTile, @NonNull TextView tvScoreDefault,
      @NonNull TextView tvScoreRedesign1) {
    this.rootView = rootView;
    this.btnBoosterBack = btnBoosterBack;
    this.btnBoosterBackPrice = btnBoosterBackPrice;
    this.btnBoosterClean = btnBoosterClean;
    this.btnBoosterCleanPrice = btnBoosterCleanPrice;
    this.btnCancelTile = btnCancelTile;
    this.btnConfirmTile = btnConfirmTile;
    this.btnPauseDefault = btnPauseDefault;
    this.btnPauseRedesign1 = btnPauseRedesign1;
    this.container = container;
    this.containerGoal = containerGoal;
    this.frameDiamondsDefault = frameDiamondsDefault;
    this.frameDiamondsRedesign1 = frameDiamondsRedesign1;
    this.framePauseDefault = framePauseDefault;
    this.framePauseRedesign1 = framePauseRedesign1;
    this.goalImage = goalImage;
    this.goalText = goalText;
    this.magicView = magicView;
    this.nextTiles = nextTiles;
    this.tutorialClickCirclesAnimation = tutorialClickCirclesAnimation;
    this.tutorialFinger = tutorialFinger;
    this.tutorialFrame = tutorialFrame;
    this.tutorialText = tutorialText;
    this.tvDiamondsDefault = tvDiamondsDefault;
    this.tvDiamondsIconDefault = tvDiamondsIconDefault;
    this.tvDiamondsIconRedesign1 = tvDiamondsIconRedesign1;
    this.tvDiamondsRedesign1 = tvDiamondsRedesign1;
    this.tvHighScoreDefault = tvHighScoreDefault;
    this.tvHighScoreRedesign1 = tvHighScoreRedesign1;
    this.tvNextTile = tvNextTile;
    this.tvNextToNextTile = tvNextToNextTile;
    this.tvScoreDefault = tvScoreDefault;
    this.tvScoreRedesign1 = tvScoreRedesign1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in alphabetical order of id name, so when several views are absent only the
   * alphabetically first is reported. Each lookup's generic result is cast to the declared local
   * type. A view that has the right id but a different class therefore throws ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public static GameScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before every lookup and read only after a break, so it holds the id of
      // the lookup that failed.
      id = R.id.btnBoosterBack;
      ImageView btnBoosterBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterBack == null) {
        break missingId;
      }

      id = R.id.btnBoosterBackPrice;
      TextView btnBoosterBackPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterBackPrice == null) {
        break missingId;
      }

      id = R.id.btnBoosterClean;
      ImageView btnBoosterClean = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterClean == null) {
        break missingId;
      }

      id = R.id.btnBoosterCleanPrice;
      TextView btnBoosterCleanPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterCleanPrice == null) {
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

      id = R.id.btnPauseDefault;
      ImageView btnPauseDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseDefault == null) {
        break missingId;
      }

      id = R.id.btnPauseRedesign1;
      ImageView btnPauseRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseRedesign1 == null) {
        break missingId;
      }

      // The root view is reused for container, with no lookup. This cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout, but only once the eight preceding views
      // were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.containerGoal;
      LinearLayout containerGoal = ViewBindings.findChildViewById(rootView, id);
      if (containerGoal == null) {
        break missingId;
      }

      id = R.id.frameDiamondsDefault;
      LinearLayout frameDiamondsDefault = ViewBindings.findChildViewById(rootView, id);
      if (frameDiamondsDefault == null) {
        break missingId;
      }

      id = R.id.frameDiamondsRedesign1;
      LinearLayout frameDiamondsRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (frameDiamondsRedesign1 == null) {
        break missingId;
      }

      id = R.id.framePauseDefault;
      FrameLayout framePauseDefault = ViewBindings.findChildViewById(rootView, id);
      if (framePauseDefault == null) {
        break missingId;
      }

      id = R.id.framePauseRedesign1;
      FrameLayout framePauseRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (framePauseRedesign1 == null) {
        break missingId;
      }

      id = R.id.goalImage;
      ImageView goalImage = ViewBindings.findChildViewById(rootView, id);
      if (goalImage == null) {
        break missingId;
      }

      id = R.id.goalText;
      TextView goalText = ViewBindings.findChildViewById(rootView, id);
      if (goalText == null) {
        break missingId;
      }

      // Only the reference is taken; bind does not configure the MagicView in any way.
      id = R.id.magicView;
      MagicView magicView = ViewBindings.findChildViewById(rootView, id);
      if (magicView == null) {
        break missingId;
      }

      id = R.id.nextTiles;
      LinearLayout nextTiles = ViewBindings.findChildViewById(rootView, id);
      if (nextTiles == null) {
        break missingId;
      }

      id = R.id.tutorialClickCirclesAnimation;
      LottieAnimationView tutorialClickCirclesAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClickCirclesAnimation == null) {
        break missingId;
      }

      id = R.id.tutorialFinger;
      ImageView tutorialFinger = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFinger == null) {
        break missingId;
      }

      id = R.id.tutorialFrame;
      FrameLayout tutorialFrame = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFrame == null) {
        break missingId;
      }

      id = R.id.tutorialText;
      TextView tutorialText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      // The remaining lookups interleave the Default and Redesign1 diamond, high-score and score
      // views with the two next-tile labels; a missing view in either variant stops the whole
      // bind.
      id = R.id.tvDiamondsDefault;
      TextView tvDiamondsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsDefault == null) {
        break missingId;
      }

      id = R.id.tvDiamondsIconDefault;
      ImageView tvDiamondsIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsIconDefault == null) {
        break missingId;
      }

      id = R.id.tvDiamondsIconRedesign1;
      ImageView tvDiamondsIconRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsIconRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvDiamondsRedesign1;
      TextView tvDiamondsRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvHighScoreDefault;
      TextView tvHighScoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvHighScoreDefault == null) {
        break missingId;
      }

      id = R.id.tvHighScoreRedesign1;
      TextView tvHighScoreRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHighScoreRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvNextTile;
      TextView tvNextTile = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTile == null) {
        break missingId;
      }

      id = R.id.tvNextToNextTile;
      TextView tvNextToNextTile = ViewBindings.findChildViewById(rootView, id);
      if (tvNextToNextTile == null) {
        break missingId;
      }

      id = R.id.tvScoreDefault;
      TextView tvScoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDefault == null) {
        break missingId;
      }

      id = R.id.tvScoreRedesign1;
      TextView tvScoreRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRedesign1 == null) {
        break missingId;
      }

      // rootView and container are passed as the same object.
      return new GameScreenBinding2((ConstraintLayout) rootView, btnBoosterBack,
          btnBoosterBackPrice, btnBoosterClean, btnBoosterCleanPrice, btnCancelTile,
          btnConfirmTile, btnPauseDefault, btnPauseRedesign1, container, containerGoal,
          frameDiamondsDefault, frameDiamondsRedesign1, framePauseDefault, framePauseRedesign1,
          goalImage, goalText, magicView, nextTiles, tutorialClickCirclesAnimation, tutorialFinger,
          tutorialFrame, tutorialText, tvDiamondsDefault, tvDiamondsIconDefault,
          tvDiamondsIconRedesign1, tvDiamondsRedesign1, tvHighScoreDefault,
          tvHighScoreRedesign1, tvNextTile, tvNextToNextTile, tvScoreDefault,
          tvScoreRedesign1);
    }
    // Example: a layout with every view except tutorialFinger gets through
    // tutorialClickCirclesAnimation and breaks with id equal to R.id.tutorialFinger. The message
    // then ends with that id's package:type/entry name, and later views such as tutorialFrame are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
