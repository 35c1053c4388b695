/*
 * Binds an in-game menu dialog whose ConstraintLayout root holds a close image, four buttons, a
 * ConstraintLayout grouping them and a FrameLayout header. bind resolves the seven children in a
 * fixed order inside a labelled block. The first null result jumps out with id still set, so a
 * layout missing btnRestart and header reports btnRestart. Callers supply an already inflated
 * root, since no inflate method exists here.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class MenuDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final FrameLayout header;

  private MenuDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnContinue, @NonNull Button btnHome, @NonNull Button btnRestart,
      @NonNull Button btnSettings, @NonNull ConstraintLayout buttons, @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnHome = btnHome;
    this.btnRestart = btnRestart;
    this.btnSettings = btnSettings;
    this.buttons = buttons;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the one reported as missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnHome;
      Button btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnRestart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnSettings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.buttons;
      // Here buttons is typed as a ConstraintLayout, so any other view type under this id throws a
      // ClassCastException on assignment.
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // All seven views are present at this point. Only the root cast to ConstraintLayout can
      // still fail.
      return new MenuDialogBinding((ConstraintLayout) rootView, btnClose, btnContinue, btnHome,
          btnRestart, btnSettings, buttons, header);
    }
    // Resolves the failing id to its resource name so the error identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
