/*
 * Holds direct references to the views of a 2048-style game screen whose root is a
 * ConstraintLayout, so callers can reach each view without repeated lookups. The static bind
 * method looks up every required child by resource id in a fixed order and passes the found views
 * to the private constructor. On the first missing view it throws a NullPointerException naming
 * that id. The root view fills both rootView and mainLayout, and all fields are final, so a
 * binding keeps pointing at the view tree it was built from.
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
import com.google.android.material.button.MaterialButton;

import de.dralelia.multiplication.table.ui.other_games.game2048.view.Main2048View;

/**
 * Implements ViewBinding so that getRoot returns the layout root. Every public field is non-null
 * on a built instance, because bind refuses to construct one when any lookup fails.
 */
public final class Game2048Binding2 implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind stores the same object here and in
   * mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FrameLayout found under the adView id; the binding only holds the reference and adds nothing
   * to it.
   */
  @NonNull
  public final FrameLayout adView;

  /**
   * Two separate ConstraintLayouts, boosterZone and boosters, each found under its own id; neither
   * is derived from the other here.
   */
  @NonNull
  public final ConstraintLayout boosterZone;

  @NonNull
  public final ConstraintLayout boosters;

  /**
   * The three booster images each have a paired TextView: Back and Clean pair with a Price label,
   * while Pause pairs with a Text label.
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
  public final ImageView btnBoosterPause;

  @NonNull
  public final TextView btnBoosterPauseText;

  /**
   * The cancel and confirm tile controls are MaterialButtons rather than ImageViews, so they carry
   * the button API and not just an image.
   */
  @NonNull
  public final MaterialButton btnCancelTile;

  @NonNull
  public final MaterialButton btnConfirmTile;

  @NonNull
  public final ImageView btnPauseRedesign1;

  /**
   * Image and count views for the video-for-diamonds control are separate views, so the count text
   * can be updated without touching the image.
   */
  @NonNull
  public final ImageView btnWatchVideoForDiamonds;

  @NonNull
  public final TextView btnWatchVideoForDiamondsCount;

  /**
   * Not looked up by id: bind casts the root view into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout containerGoal;

  @NonNull
  public final LinearLayout frameDiamondsRedesign1;

  @NonNull
  public final LinearLayout frameDiamondsRedesign2;

  @NonNull
  public final FrameLayout framePauseRedesign1;

  @NonNull
  public final ImageView goalImage;

  @NonNull
  public final TextView goalText;

  /**
   * Custom Main2048View found under the id main_view; the field name differs from that id.
   */
  @NonNull
  public final Main2048View mainView;

  @NonNull
  public final LottieAnimationView tutorialAnimation;

  @NonNull
  public final FrameLayout tutorialFrame;

  /**
   * The diamonds icon, diamonds count, high score and score views each exist twice, with suffix 1
   * and 2. bind requires both sets, so the layout must contain all eight for binding to succeed.
   */
  @NonNull
  public final ImageView tvDiamondsIconRedesign1;

  @NonNull
  public final ImageView tvDiamondsIconRedesign2;

  @NonNull
  public final TextView tvDiamondsRedesign1;

  @NonNull
  public final TextView tvDiamondsRedesign2;

  @NonNull
  public final TextView tvHighScoreRedesign1;

  @NonNull
  public final TextView tvHighScoreRedesign2;

  @NonNull
  public final TextView tvScoreRedesign1;

  @NonNull
  public final TextView tvScoreRedesign2;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type (for
   * example TextView), so swapping two arguments in bind's call would still compile but would wire
   * the wrong views to the fields.
   */
  private Game2048Binding2(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull ConstraintLayout boosterZone, @NonNull ConstraintLayout boosters,
      @NonNull ImageView btnBoosterBack, @NonNull TextView btnBoosterBackPrice,
      @NonNull ImageView btnBoosterClean, @NonNull TextView btnBoosterCleanPrice,
      @NonNull ImageView btnBoosterPause, @NonNull TextView btnBoosterPauseText,
      @NonNull MaterialButton btnCancelTile, @NonNull MaterialButton btnConfirmTile,
      @NonNull ImageView btnPauseRedesign1, @NonNull ImageView btnWatchVideoForDiamonds,
      @NonNull TextView btnWatchVideoForDiamondsCount, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout containerGoal, @NonNull LinearLayout frameDiamondsRedesign1,
      @NonNull LinearLayout frameDiamondsRedesign2, @NonNull FrameLayout framePauseRedesign1,
      @NonNull ImageView goalImage, @NonNull TextView goalText, @NonNull Main2048View mainView,
      @NonNull LottieAnimationView tutorialAnimation, @NonNull FrameLayout tutorialFrame,
      @NonNull ImageView tvDiamondsIconRedesign1, @NonNull ImageView tvDiamondsIconRedesign2,
      @NonNull TextView tvDiamondsRedesign1, @NonNull TextView tvDiamondsRedesign2,
      @NonNull TextView tvHighScoreRedesign1, @NonNull TextView tvHighScoreRedesign2,
      @NonNull TextView tvScoreRedesign1, @NonNull TextView tvScoreRedesign2) {
    this.rootView = rootView;
    this.adView = adView;
    this.boosterZone = boosterZone;
    this.boosters = boosters;
    this.btnBoosterBack = btnBoosterBack;
    this.btnBoosterBackPrice = btnBoosterBackPrice;
    this.btnBoosterClean = btnBoosterClean;
    this.btnBoosterCleanPrice = btnBoosterCleanPrice;
    this.btnBoosterPause = btnBoosterPause;
    this.btnBoosterPauseText = btnBoosterPauseText;
    this.btnCancelTile = btnCancelTile;
    this.btnConfirmTile = btnConfirmTile;
    this.btnPauseRedesign1 = btnPauseRedesign1;
    this.btnWatchVideoForDiamonds = btnWatchVideoForDiamonds;
    this.btnWatchVideoForDiamondsCount = btnWatchVideoForDiamondsCount;
    this.mainLayout = mainLayout;
    this.containerGoal = containerGoal;
    this.frameDiamondsRedesign1 = frameDiamondsRedesign1;
    this.frameDiamondsRedesign2 = frameDiamondsRedesign2;
    this.framePauseRedesign1 = framePauseRedesign1;
    this.goalImage = goalImage;
    this.goalText = goalText;
    this.mainView = mainView;
    this.tutorialAnimation = tutorialAnimation;
    this.tutorialFrame = tutorialFrame;
    this.tvDiamondsIconRedesign1 = tvDiamondsIconRedesign1;
    this.tvDiamondsIconRedesign2 = tvDiamondsIconRedesign2;
    this.tvDiamondsRedesign1 = tvDiamondsRedesign1;
    this.tvDiamondsRedesign2 = tvDiamondsRedesign2;
    this.tvHighScoreRedesign1 = tvHighScoreRedesign1;
    this.tvHighScoreRedesign2 = tvHighScoreRedesign2;
    this.tvScoreRedesign1 = tvScoreRedesign1;
    this.tvScoreRedesign2 = tvScoreRedesign2;
  }

  /**
   * Returns the root passed to bind, which is the same object as mainLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Preconditions: rootView must be a ConstraintLayout, or the casts below throw
   * ClassCastException, and it must contain a view for every id checked. Example: if adView is
   * found but boosterZone is not, id still holds R.id.boosterZone at the break, so the message
   * ends in id/boosterZone.
   */
  @NonNull
  public static Game2048Binding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The only
    // normal way out is the return inside the block.
    missingId: {
      // Each step writes id before its lookup, so at a break the variable names exactly the view
      // that was not found.
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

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

      id = R.id.btnBoosterPause;
      ImageView btnBoosterPause = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterPause == null) {
        break missingId;
      }

      id = R.id.btnBoosterPauseText;
      TextView btnBoosterPauseText = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterPauseText == null) {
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

      id = R.id.btnPauseRedesign1;
      ImageView btnPauseRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPauseRedesign1 == null) {
        break missingId;
      }

      id = R.id.btnWatchVideoForDiamonds;
      ImageView btnWatchVideoForDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoForDiamonds == null) {
        break missingId;
      }

      id = R.id.btnWatchVideoForDiamondsCount;
      TextView btnWatchVideoForDiamondsCount = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoForDiamondsCount == null) {
        break missingId;
      }

      // No lookup and no id update happens here, so this step cannot break out. A root of another
      // type fails with ClassCastException here, after the earlier lookups have already succeeded.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.containerGoal;
      LinearLayout containerGoal = ViewBindings.findChildViewById(rootView, id);
      if (containerGoal == null) {
        break missingId;
      }

      id = R.id.frameDiamondsRedesign1;
      LinearLayout frameDiamondsRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (frameDiamondsRedesign1 == null) {
        break missingId;
      }

      id = R.id.frameDiamondsRedesign2;
      LinearLayout frameDiamondsRedesign2 = ViewBindings.findChildViewById(rootView, id);
      if (frameDiamondsRedesign2 == null) {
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

      // The only id in this binding written in snake case; the local and field are named mainView.
      id = R.id.main_view;
      Main2048View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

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

      id = R.id.tvDiamondsIconRedesign1;
      ImageView tvDiamondsIconRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsIconRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvDiamondsIconRedesign2;
      ImageView tvDiamondsIconRedesign2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsIconRedesign2 == null) {
        break missingId;
      }

      id = R.id.tvDiamondsRedesign1;
      TextView tvDiamondsRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvDiamondsRedesign2;
      TextView tvDiamondsRedesign2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsRedesign2 == null) {
        break missingId;
      }

      id = R.id.tvHighScoreRedesign1;
      TextView tvHighScoreRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHighScoreRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvHighScoreRedesign2;
      TextView tvHighScoreRedesign2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHighScoreRedesign2 == null) {
        break missingId;
      }

      id = R.id.tvScoreRedesign1;
      TextView tvScoreRedesign1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRedesign1 == null) {
        break missingId;
      }

      id = R.id.tvScoreRedesign2;
      TextView tvScoreRedesign2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRedesign2 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again for the
      // rootView parameter, and mainLayout carries the same object.
      return new Game2048Binding2((ConstraintLayout) rootView, adView, boosterZone, boosters,
          btnBoosterBack, btnBoosterBackPrice, btnBoosterClean, btnBoosterCleanPrice, btnBoosterPause,
          btnBoosterPauseText, btnCancelTile, btnConfirmTile, btnPauseRedesign1,
          btnWatchVideoForDiamonds, btnWatchVideoForDiamondsCount, mainLayout, containerGoal,
          frameDiamondsRedesign1, frameDiamondsRedesign2, framePauseRedesign1, goalImage, goalText,
          mainView, tutorialAnimation, tutorialFrame, tvDiamondsIconRedesign1,
          tvDiamondsIconRedesign2, tvDiamondsRedesign1, tvDiamondsRedesign2, tvHighScoreRedesign1,
          tvHighScoreRedesign2, tvScoreRedesign1, tvScoreRedesign2);
    }
    // Reached only through a break, when id holds the first id whose view was not found. The id is
    // turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException rather than a dedicated exception type, so
    // callers that want to handle this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
