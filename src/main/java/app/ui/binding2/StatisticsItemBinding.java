/*
 * Binds one statistics list item: a description label, an image and a value label under a
 * ConstraintLayout root. inflate inflates item_statistics, referred to through the fully qualified
 * app R, and passes the root to bind. bind looks the three children up in order and either builds
 * the binding or throws an exception naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class StatisticsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView value;

  private StatisticsItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull ImageView image, @NonNull TextView value) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only for layout params during inflation. When attachToParent is true it
   * must be non-null, because the root is then added to it with addView.
   */
  @NonNull
  public static StatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        com.aldatra.apps.multiplication.table.times.premium.R.layout.item_statistics, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast. description, image and value must be
   * below it, since the lookups skip the root itself.
   */
  @NonNull
  public static StatisticsItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This id comes from the R class of the remoteconfig package, while the other two come from
      // the app's R. The value is still searched for under the same rootView.
      id = com.aldatra.remoteconfig.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new StatisticsItemBinding((ConstraintLayout) rootView, description, image, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
