/*
 * Binds a rate-app dialog layout whose root is a ConstraintLayout holding six required children,
 * including a RatingBar and a btnLater text. Only bind is offered, with no inflate, so the caller
 * must inflate the view first and pass its root in. The bind method checks the children in the
 * order backgroundBottom, backgroundTop, btnLater, description, ratingBar, title. It throws on the
 * first child whose id is not found beneath the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RateAppDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View backgroundBottom;

  public final View backgroundTop;

  public final TextView btnLater;

  public final TextView description;

  public final RatingBar ratingBar;

  public final TextView title;

  private RateAppDialogBinding(ConstraintLayout rootView, View backgroundBottom,
      View backgroundTop, TextView btnLater, TextView description,
      RatingBar ratingBar, TextView title) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.btnLater = btnLater;
    this.description = description;
    this.ratingBar = ratingBar;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches beneath rootView for the id, and the result is assigned without a cast to
   * the field's declared type.
   */
  public static RateAppDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A missing child is therefore reported
      // before a wrong root type would surface as ClassCastException.
      return new RateAppDialogBinding((ConstraintLayout) rootView, backgroundBottom, backgroundTop,
          btnLater, description, ratingBar, title);
    }
    // A missing ratingBar, for example, yields a NullPointerException whose message ends in
    // id/ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
