/*
 * Binds a game-over screen rooted in a LinearLayout, holding two close buttons, two play-again
 * buttons, their two bars, an animation view and a nested score section. bind walks the required
 * children in a fixed order, stops at the first missing one and reports it by resource name;
 * otherwise it builds the instance through the private constructor. The score section is wrapped
 * by ScoreResultBinding, so callers reach its children through that object.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;

public final class GameOverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnCloseReverse;

  @NonNull
  public final Button btnPlayAgain;

  @NonNull
  public final Button btnPlayAgainReverse;

  @NonNull
  public final LinearLayout buttonsBar;

  @NonNull
  public final LinearLayout buttonsBarReverse;

  @NonNull
  public final LottieAnimationView gameOverAnimation;

  /**
   * Holds the nested binding, not the raw view; its root is the child found under the scoreLayout
   * ID.
   */
  @NonNull
  public final ScoreResultBinding scoreLayout;

  private GameOverBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnCloseReverse, @NonNull Button btnPlayAgain,
      @NonNull Button btnPlayAgainReverse, @NonNull LinearLayout buttonsBar,
      @NonNull LinearLayout buttonsBarReverse, @NonNull LottieAnimationView gameOverAnimation,
      @NonNull ScoreResultBinding scoreLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseReverse = btnCloseReverse;
    this.btnPlayAgain = btnPlayAgain;
    this.btnPlayAgainReverse = btnPlayAgainReverse;
    this.buttonsBar = buttonsBar;
    this.buttonsBarReverse = buttonsBarReverse;
    this.gameOverAnimation = gameOverAnimation;
    this.scoreLayout = scoreLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up eight children below the root, and any null result breaks out of the labeled block
   * with id set to the one that failed. The root is cast to LinearLayout only at construction, so
   * a wrong root type shows up as ClassCastException after all lookups pass.
   */
  @NonNull
  public static GameOverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnCloseReverse;
      Button btnCloseReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseReverse == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnPlayAgain;
      Button btnPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAgain == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnPlayAgainReverse;
      Button btnPlayAgainReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAgainReverse == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.buttonsBar;
      LinearLayout buttonsBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBar == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.buttonsBarReverse;
      LinearLayout buttonsBarReverse = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarReverse == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.gameOverAnimationImageView;
      LottieAnimationView gameOverAnimation = ViewBindings.findChildViewById(rootView, id);
      if (gameOverAnimation == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.scoreLayout;
      // Found as a plain View and passed on; the null check must pass before
      // ScoreResultBinding.bind is called on it.
      View scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }
      // Any exception thrown while binding the nested section propagates out of this method
      // unchanged, since nothing here catches it.
      ScoreResultBinding binding_scoreLayout = ScoreResultBinding.bind(scoreLayout);

      return new GameOverBinding((LinearLayout) rootView, btnClose, btnCloseReverse, btnPlayAgain,
          btnPlayAgainReverse, buttonsBar, buttonsBarReverse, gameOverAnimation,
          binding_scoreLayout);
    }
    // For example, if buttonsBarReverse is absent, id still holds that ID and the message ends in
    // ":id/buttonsBarReverse".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
