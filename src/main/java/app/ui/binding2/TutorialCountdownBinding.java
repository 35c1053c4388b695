/*
 * Binds a tutorial countdown layout rooted in a FrameLayout with two text views. bind finds both
 * by ID and returns an instance, or throws with the name of the first missing one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class TutorialCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countDownView;

  @NonNull
  public final TextView tvTutorialTitle;

  private TutorialCountdownBinding(@NonNull FrameLayout rootView, @NonNull TextView countDownView,
      @NonNull TextView tvTutorialTitle) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups search only below the root, so the root's own ID never matches. If countDownView is
   * missing, the message names it and tvTutorialTitle is never looked up.
   */
  @NonNull
  public static TutorialCountdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countDownView;
      TextView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.tvTutorialTitle;
      TextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      return new TutorialCountdownBinding((FrameLayout) rootView, countDownView, tvTutorialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
