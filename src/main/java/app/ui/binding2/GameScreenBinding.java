/*
 * Wraps the inflated game screen layout, whose root is a ConstraintLayout, and exposes 23 views as
 * final fields. bind resolves 22 child views by id in a fixed order and takes the root itself as
 * rootLayout. It builds the binding through the private constructor only when every lookup returns
 * non-null. The first missing child ends the lookups and throws with the name of that child's id.
 * Ids are drawn from both the app's R and the remoteconfig R class, so both must match the ids
 * used in the layout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.core.view.focusview.FocusView;

/**
 * Instances are immutable holders: every field is final and is set once in the constructor.
 */
public final class GameScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backButton;

  public final ImageView hintButton;

  public final ConstraintLayout hintLayout;

  public final ImageView replayButton;

  public final Button retryButton;

  public final Button retryNoInternetButton;

  public final ImageView skipLevelButton;

  public final LinearLayout commonErrorLayout;

  public final FocusView focusView;

  public final TextView hintLabel;

  public final TextView hintTooltip;

  public final ImageView iconHint;

  public final ImageView iconSkipLevel;

  public final TextView levelNumberTextView;

  public final ImageView levels;

  public final LinearLayout noInternetErrorLayout;

  public final ProgressBar progressBar;

  public final FrameLayout progressFrame;

  /**
   * Not a child view: bind stores the root itself here, so it is the same object that getRoot
   * returns.
   */
  public final ConstraintLayout rootLayout;

  public final TextView skipLevelTooltip;

  /**
   * Typed as Lottie's LottieAnimationView, so the layout must use that view class under
   * tutorialZoomAnimation.
   */
  public final LottieAnimationView tutorialZoomAnimation;

  public final FrameLayout tutorialZoomFrame;

  public final FrameLayout webViewContainer;

  /**
   * Private so that instances come only from bind, after all 22 looked-up views are known to be
   * non-null.
   */
  private GameScreenBinding(ConstraintLayout rootView, ImageView backButton,
      ImageView hintButton, ConstraintLayout hintLayout,
      ImageView replayButton, Button retryButton,
      Button retryNoInternetButton, ImageView skipLevelButton,
      LinearLayout commonErrorLayout, FocusView focusView,
      TextView hintLabel, TextView hintTooltip, ImageView iconHint,
      ImageView iconSkipLevel, TextView levelNumberTextView,
      ImageView levels, LinearLayout noInternetErrorLayout,
      ProgressBar progressBar, FrameLayout progressFrame,
      ConstraintLayout rootLayout, TextView skipLevelTooltip,
      LottieAnimationView tutorialZoomAnimation, FrameLayout tutorialZoomFrame,
      FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.hintButton = hintButton;
    this.hintLayout = hintLayout;
    this.replayButton = replayButton;
    this.retryButton = retryButton;
    this.retryNoInternetButton = retryNoInternetButton;
    this.skipLevelButton = skipLevelButton;
    this.commonErrorLayout = commonErrorLayout;
    this.focusView = focusView;
    this.hintLabel = hintLabel;
    this.hintTooltip = hintTooltip;
    this.iconHint = iconHint;
    this.iconSkipLevel = iconSkipLevel;
    this.levelNumberTextView = levelNumberTextView;
    this.levels = levels;
    this.noInternetErrorLayout = noInternetErrorLayout;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.rootLayout = rootLayout;
    this.skipLevelTooltip = skipLevelTooltip;
    this.tutorialZoomAnimation = tutorialZoomAnimation;
    this.tutorialZoomFrame = tutorialZoomFrame;
    this.webViewContainer = webViewContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GameScreenBinding bind(View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed. With
    // btnReplay and every later view absent, the message names btnReplay alone.
    int id;
    // Each failed check breaks out of this labeled block to the throw below and skips the
    // remaining lookups; only a full pass reaches the return.
    missingId: {
      // This id comes from com.aldatra.remoteconfig.R, not the app's R, so the lookup succeeds
      // only if the layout's view carries that same id value.
      id = com.aldatra.remoteconfig.R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnHint;
      ImageView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      // The generic lookup's result is checked against the declared type only at this assignment.
      // A view of another class under btnHintLayout therefore throws ClassCastException rather
      // than taking the missing-view path.
      id = R.id.btnHintLayout;
      ConstraintLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.btnReplay;
      ImageView replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.btnRetryCommon;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.btnRetryNoInternet;
      Button retryNoInternetButton = ViewBindings.findChildViewById(rootView, id);
      if (retryNoInternetButton == null) {
        break missingId;
      }

      id = R.id.btnSkipLevel;
      ImageView skipLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (skipLevelButton == null) {
        break missingId;
      }

      id = R.id.commonErrorLayout;
      LinearLayout commonErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonErrorLayout == null) {
        break missingId;
      }

      id = R.id.focusView;
      // FocusView comes from a separate core library; the layout must declare that class, or a
      // subclass, under focusView.
      FocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.hintLabel;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.hintTooltip;
      TextView hintTooltip = ViewBindings.findChildViewById(rootView, id);
      if (hintTooltip == null) {
        break missingId;
      }

      id = R.id.iconHint;
      ImageView iconHint = ViewBindings.findChildViewById(rootView, id);
      if (iconHint == null) {
        break missingId;
      }

      id = R.id.iconSkipLevel;
      ImageView iconSkipLevel = ViewBindings.findChildViewById(rootView, id);
      if (iconSkipLevel == null) {
        break missingId;
      }

      id = R.id.levelNumberTextView;
      TextView levelNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelNumberTextView == null) {
        break missingId;
      }

      id = R.id.levels;
      ImageView levels = ViewBindings.findChildViewById(rootView, id);
      if (levels == null) {
        break missingId;
      }

      id = R.id.noInternetErrorLayout;
      LinearLayout noInternetErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetErrorLayout == null) {
        break missingId;
      }

      // Ids and field names differ in places, as here where id progress fills progressBar.
      // Renaming a field leaves the id untouched.
      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by casting
      // instead. The cast sits mid-block: a root that is not a ConstraintLayout fails here with
      // ClassCastException after the first 18 lookups, and the last four never run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.skipLevelTooltip;
      TextView skipLevelTooltip = ViewBindings.findChildViewById(rootView, id);
      if (skipLevelTooltip == null) {
        break missingId;
      }

      id = R.id.tutorialZoomAnimation;
      LottieAnimationView tutorialZoomAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tutorialZoomAnimation == null) {
        break missingId;
      }

      id = R.id.tutorialZoomFrame;
      FrameLayout tutorialZoomFrame = ViewBindings.findChildViewById(rootView, id);
      if (tutorialZoomFrame == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every local handed to the constructor is
      // non-null.
      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new GameScreenBinding((ConstraintLayout) rootView, backButton, hintButton, hintLayout,
          replayButton, retryButton, retryNoInternetButton, skipLevelButton, commonErrorLayout,
          focusView, hintLabel, hintTooltip, iconHint, iconSkipLevel, levelNumberTextView, levels,
          noInternetErrorLayout, progressBar, progressFrame, rootLayout, skipLevelTooltip,
          tutorialZoomAnimation, tutorialZoomFrame, webViewContainer);
    }
    // getResourceName renders the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
