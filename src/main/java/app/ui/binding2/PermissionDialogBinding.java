/*
 * Binds a permission dialog with a ConstraintLayout root: an image, a title, a description and two
 * buttons, one to open settings and one to cancel. bind finds the five children by id in
 * declaration order and throws for the first that is absent. For example, a layout lacking
 * cancelButton and titleTextView reports cancelButton. Callers pass an already inflated root,
 * since there is no inflate method.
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

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpenSettings;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private PermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOpenSettings, @NonNull Button cancelButton,
      @NonNull TextView descriptionTextView, @NonNull ImageView imageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnOpenSettings = btnOpenSettings;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; a break leaves it at the missing one.
    int id;
    missingId: {
      id = R.id.btnOpenSettings;
      Button btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.imageView;
      // A view under this id that is not an ImageView throws a ClassCastException on assignment.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Every child was found, so only the cast of the root to ConstraintLayout remains to fail.
      return new PermissionDialogBinding((ConstraintLayout) rootView, btnOpenSettings, cancelButton,
          descriptionTextView, imageView, titleTextView);
    }
    // Looks up the resource name of the missing id so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
