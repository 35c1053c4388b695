/*
 * Binds a dialog layout whose root is a ConstraintLayout to typed references for its booster view,
 * buy and close controls, three containers, rays image and title. bind searches below an already
 * inflated root for each child id in a fixed order and stops at the first one it cannot find,
 * reporting that id by resource name. Otherwise it passes every view to the private constructor,
 * so each public field of an instance is non-null and final.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.core.view.booster.BoosterView;

public final class BoosterDialogBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, whose ConstraintLayout return type narrows the
   * plain View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BoosterView booster;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout images;

  @NonNull
  public final ImageView rays;

  @NonNull
  public final TextView title;

  private BoosterDialogBinding(@NonNull ConstraintLayout root, @NonNull BoosterView booster,
      @NonNull Button btnBuy, @NonNull ImageView btnClose, @NonNull FrameLayout buttons,
      @NonNull FrameLayout header, @NonNull FrameLayout images, @NonNull ImageView rays,
      @NonNull TextView title) {
    this.root = root;
    this.booster = booster;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.buttons = buttons;
    this.header = header;
    this.images = images;
    this.rays = rays;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BoosterDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.booster;
      // findChildViewById looks only below rootView. Its result is cast to the declared local
      // type, so a view with this id but another class throws ClassCastException instead of
      // reaching the null check.
      BoosterView booster = ViewBindings.findChildViewById(rootView, id);
      if (booster == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // The fully qualified name is the same class as the imported R, so this reads the same kind
      // of constant as the other lookups.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttons;
      FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.images;
      FrameLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.rays;
      ImageView rays = ViewBindings.findChildViewById(rootView, id);
      if (rays == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView itself is cast to ConstraintLayout, so a root of another type fails here even
      // after every child was found.
      return new BoosterDialogBinding((ConstraintLayout) rootView, booster, btnBuy, btnClose,
          buttons, header, images, rays, title);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. If both
    // btnBuy and title are absent, the message names btnBuy as package:id/btnBuy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
