/*
 * Binds a lives dialog whose ConstraintLayout root holds seven required views: a close image, a
 * watch-video button, two FrameLayout sections, a life image and two labels. bind looks them up in
 * declaration order and stops at the first one that is absent. For example, a layout lacking both
 * header and title reports header. There is no inflate method, so the dialog layout is inflated
 * elsewhere and its root passed in.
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

public final class LivesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnWatchVideo;

  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView ivLife;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userLevel;

  private LivesDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnWatchVideo, @NonNull FrameLayout buttons, @NonNull FrameLayout header,
      @NonNull ImageView ivLife, @NonNull TextView title, @NonNull TextView userLevel) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnWatchVideo = btnWatchVideo;
    this.buttons = buttons;
    this.header = header;
    this.ivLife = ivLife;
    this.title = title;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivesDialogBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on failure it still holds the id that returned null.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnWatchVideo;
      Button btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.buttons;
      // The found view is checked against the declared type on assignment. If a view with this id
      // exists but is not a FrameLayout, this throws a ClassCastException instead of the
      // missing-view error.
      FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.ivLife;
      ImageView ivLife = ViewBindings.findChildViewById(rootView, id);
      if (ivLife == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.userLevel;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new LivesDialogBinding((ConstraintLayout) rootView, btnClose, btnWatchVideo, buttons,
          header, ivLife, title, userLevel);
    }
    // Builds the message from the resource name of the id that failed, for example
    // "package:id/userLevel" when only userLevel is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
