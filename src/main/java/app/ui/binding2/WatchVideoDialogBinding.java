/*
 * Binds a dialog rooted at a ConstraintLayout to its close and watch video buttons, buttons and
 * header containers, diamonds row, title and diamond count text. bind looks up the seven children
 * in order beneath the root and throws at the first missing id, named by its resource name. Only
 * then does it call the private constructor, so all fields of an instance are non-null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

/**
 * getRoot returns the private root typed as ConstraintLayout; the other views are public final
 * fields set once by the constructor.
 */
public final class WatchVideoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnWatchVideo;

  @NonNull
  public final FrameLayout buttons;

  @NonNull
  public final LinearLayout diamondsLayout;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDiamonds;

  private WatchVideoDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnClose,
      @NonNull Button btnWatchVideo, @NonNull FrameLayout buttons,
      @NonNull LinearLayout diamondsLayout, @NonNull FrameLayout header, @NonNull TextView title,
      @NonNull TextView tvDiamonds) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnWatchVideo = btnWatchVideo;
    this.buttons = buttons;
    this.diamondsLayout = diamondsLayout;
    this.header = header;
    this.title = title;
    this.tvDiamonds = tvDiamonds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WatchVideoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The imported R is the same app resource class that the following lookups name in full, so
      // all seven ids come from one class.
      id = R.id.btnClose;
      // The result is cast to ImageView on assignment, so a view of another class under btnClose
      // throws ClassCastException rather than being treated as missing.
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
      FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.diamondsLayout;
      LinearLayout diamondsLayout = ViewBindings.findChildViewById(rootView, id);
      if (diamondsLayout == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvDiamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type fails here after every
      // child lookup succeeded.
      return new WatchVideoDialogBinding((ConstraintLayout) rootView, btnClose, btnWatchVideo,
          buttons, diamondsLayout, header, title, tvDiamonds);
    }
    // Example: if diamondsLayout and tvDiamonds are both missing, the break at diamondsLayout
    // leaves id on that constant, and the message names package:id/diamondsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
