/*
 * Binds a game screen layout rooted at a RelativeLayout to typed references for its header, score,
 * timer, hint, lives, progress and tutorial views. bind makes twenty-one lookups in a fixed order
 * below the given root. It breaks out at the first id with no matching descendant and throws with
 * that id's resource name, and only when all succeed does it call the private constructor. Several
 * fields are named differently from the ids they are found by, so a layout change must be checked
 * against the id constants in bind, not the field names.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;

public final class GameLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout; it is the view passed to bind, not
   * one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout baseContainer;

  @NonNull
  public final ImageView btnHint;

  /**
   * Found by the id contentRootElement, not by an id named contentRoot.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final ConstraintLayout hintsZone;

  @NonNull
  public final ImageView icClock;

  @NonNull
  public final ImageView icCup;

  @NonNull
  public final ImageView iconHint;

  /**
   * Found by the id lifeAnimationImageView. The view under that id must be a LottieAnimationView
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lifeAnimation;

  /**
   * Found by the id progressBarDelay.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final RecyclerView rvLives;

  @NonNull
  public final RelativeLayout scoreHeader;

  /**
   * Found by the id textViewTimer.
   */
  @NonNull
  public final TextView tvTimer;

  /**
   * Declared as plain View, so the view under timeProgress may be of any class without a failing
   * cast.
   */
  @NonNull
  public final View timeProgress;

  @NonNull
  public final TextView tvCurrentScore;

  @NonNull
  public final TextView tvHintCounts;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTimeFinished;

  @NonNull
  public final TextView tvTutorialTitle;

  private GameLayoutBinding(@NonNull RelativeLayout root, @NonNull FrameLayout baseContainer,
      @NonNull ImageView btnHint, @NonNull ConstraintLayout contentRoot,
      @NonNull RelativeLayout headerBar, @NonNull ConstraintLayout hintsZone,
      @NonNull ImageView icClock, @NonNull ImageView icCup, @NonNull ImageView iconHint,
      @NonNull LottieAnimationView lifeAnimation, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressContainer, @NonNull FrameLayout progressFrame,
      @NonNull RecyclerView rvLives, @NonNull RelativeLayout scoreHeader, @NonNull TextView tvTimer,
      @NonNull View timeProgress, @NonNull TextView tvCurrentScore, @NonNull TextView tvHintCounts,
      @NonNull TextView tvSkip, @NonNull TextView tvTimeFinished, @NonNull TextView tvTutorialTitle) {
    this.root = root;
    this.baseContainer = baseContainer;
    this.btnHint = btnHint;
    this.contentRoot = contentRoot;
    this.headerBar = headerBar;
    this.hintsZone = hintsZone;
    this.icClock = icClock;
    this.icCup = icCup;
    this.iconHint = iconHint;
    this.lifeAnimation = lifeAnimation;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressFrame = progressFrame;
    this.rvLives = rvLives;
    this.scoreHeader = scoreHeader;
    this.tvTimer = tvTimer;
    this.timeProgress = timeProgress;
    this.tvCurrentScore = tvCurrentScore;
    this.tvHintCounts = tvHintCounts;
    this.tvSkip = tvSkip;
    this.tvTimeFinished = tvTimeFinished;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.base_container;
      // The lookup order decides which id is reported when several are missing. Reordering changes
      // the error message, not which layouts bind.
      FrameLayout baseContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContainer == null) {
        break missingId;
      }

      id = R.id.btnHint;
      ImageView btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.contentRootElement;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.header_bar;
      RelativeLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.hintsZone;
      ConstraintLayout hintsZone = ViewBindings.findChildViewById(rootView, id);
      if (hintsZone == null) {
        break missingId;
      }

      id = R.id.ic_clock;
      ImageView icClock = ViewBindings.findChildViewById(rootView, id);
      if (icClock == null) {
        break missingId;
      }

      id = R.id.ic_cup;
      ImageView icCup = ViewBindings.findChildViewById(rootView, id);
      if (icCup == null) {
        break missingId;
      }

      id = R.id.iconHint;
      ImageView iconHint = ViewBindings.findChildViewById(rootView, id);
      if (iconHint == null) {
        break missingId;
      }

      id = R.id.lifeAnimationImageView;
      LottieAnimationView lifeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lifeAnimation == null) {
        break missingId;
      }

      id = R.id.progressBarDelay;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.rvLives;
      RecyclerView rvLives = ViewBindings.findChildViewById(rootView, id);
      if (rvLives == null) {
        break missingId;
      }

      id = R.id.scoreHeader;
      RelativeLayout scoreHeader = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeader == null) {
        break missingId;
      }

      id = R.id.textViewTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.timeProgress;
      // This lookup assigns to View, so no cast can fail here; only a missing view stops binding.
      View timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.tvCurrentScore;
      TextView tvCurrentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentScore == null) {
        break missingId;
      }

      id = R.id.tvHintCounts;
      TextView tvHintCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvHintCounts == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTimeFinished;
      TextView tvTimeFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFinished == null) {
        break missingId;
      }

      id = R.id.tvTutorialTitle;
      TextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a root of another type throws ClassCastException
      // here, after every child lookup has succeeded.
      return new GameLayoutBinding((RelativeLayout) rootView, baseContainer, btnHint, contentRoot,
          headerBar, hintsZone, icClock, icCup, iconHint, lifeAnimation, progressBar,
          progressContainer, progressFrame, rvLives, scoreHeader, tvTimer, timeProgress,
          tvCurrentScore, tvHintCounts, tvSkip, tvTimeFinished, tvTutorialTitle);
    }
    // Example: if contentRootElement and tvSkip are both absent, the break at the
    // contentRootElement check leaves id on that constant. tvSkip is never looked up, and the
    // exception names package:id/contentRootElement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
