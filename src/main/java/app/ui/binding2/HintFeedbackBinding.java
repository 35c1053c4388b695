/*
 * Gives typed access to the five child views of a hint screen whose root is a ConstraintLayout.
 * There is no inflate method, so callers inflate the layout themselves and pass its root to bind.
 * bind looks up each child by id in a fixed order inside a labelled block. The first lookup that
 * returns null breaks out, and the id still held at that point names the missing view in the
 * thrown exception. Only when all five are found is a binding built.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class HintFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final Button btnGetGames;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView hintImageView;

  @NonNull
  public final ImageView hintLevelImageView;

  private HintFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFeedback,
      @NonNull Button btnGetGames, @NonNull TextView description,
      @NonNull ImageView hintImageView, @NonNull ImageView hintLevelImageView) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnGetGames = btnGetGames;
    this.description = description;
    this.hintImageView = hintImageView;
    this.hintLevelImageView = hintLevelImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintFeedbackBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it is exactly the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnFeedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnGetGames;
      Button btnGetGames = ViewBindings.findChildViewById(rootView, id);
      if (btnGetGames == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hintImageView;
      ImageView hintImageView = ViewBindings.findChildViewById(rootView, id);
      if (hintImageView == null) {
        break missingId;
      }

      id = R.id.hintLevelImageView;
      ImageView hintLevelImageView = ViewBindings.findChildViewById(rootView, id);
      if (hintLevelImageView == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new HintFeedbackBinding((ConstraintLayout) rootView, btnFeedback, btnGetGames,
          description, hintImageView, hintLevelImageView);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so a missing
    // btnGetGames is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
