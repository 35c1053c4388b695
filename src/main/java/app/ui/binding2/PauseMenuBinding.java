/*
 * Binds a pause menu whose ConstraintLayout root holds a close image, five buttons (continue,
 * home, how-to-play, restart, settings), a ConstraintLayout around them and a FrameLayout header.
 * bind fetches these eight children in declaration order. It breaks out of the labelled block at
 * the first null and throws with that id's name. So a layout missing btnHowToPlay and btnSettings
 * reports btnHowToPlay. The root must be inflated by the caller, since only bind is offered.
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

public final class PauseMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final Button btnHowToPlay;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final FrameLayout header;

  private PauseMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnContinue, @NonNull Button btnHome, @NonNull Button btnHowToPlay,
      @NonNull Button btnRestart, @NonNull Button btnSettings, @NonNull ConstraintLayout buttons,
      @NonNull FrameLayout header) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnHome = btnHome;
    this.btnHowToPlay = btnHowToPlay;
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
  public static PauseMenuBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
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

      // This lookup sits between btnHome and btnRestart, so its position decides which name is
      // reported when several views are missing.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnHowToPlay;
      Button btnHowToPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnHowToPlay == null) {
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
      // Typed as ConstraintLayout; a view of another type under this id throws a
      // ClassCastException when assigned.
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Runs only once all eight children are found. The root cast to ConstraintLayout is the last
      // thing that can fail.
      return new PauseMenuBinding((ConstraintLayout) rootView, btnClose, btnContinue, btnHome,
          btnHowToPlay, btnRestart, btnSettings, buttons, header);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
