/*
 * Binds a screen with two buttons, a text view and an included title bar under a ConstraintLayout
 * root, which is also exposed as container. bind takes a root inflated elsewhere and finds the
 * buttons, the text view and the toolbar view in that order. It then wraps the toolbar in a
 * TitleBarBinding, and on a missing view it throws with the first missing id's name.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class TableOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDivision;

  @NonNull
  public final Button btnMultiply;

  /**
   * This is the same object as the root: bind sets it from rootView rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textTable;

  @NonNull
  public final TitleBarBinding toolbar;

  private TableOperationBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDivision,
      @NonNull Button btnMultiply, @NonNull ConstraintLayout container,
      @NonNull TextView textTable, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.btnDivision = btnDivision;
    this.btnMultiply = btnMultiply;
    this.container = container;
    this.textTable = textTable;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableOperationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btnDivision;
      Button btnDivision = ViewBindings.findChildViewById(rootView, id);
      if (btnDivision == null) {
        break missingId;
      }

      id = R.id.btnMultiply;
      Button btnMultiply = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiply == null) {
        break missingId;
      }

      // container is assigned by a cast with no lookup and no change to id. So if textTable is
      // missing next, the error names textTable, not container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.textTable;
      TextView textTable = ViewBindings.findChildViewById(rootView, id);
      if (textTable == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding for the included toolbar is built only after its root view was found.
      // The result is stored as toolbar in place of the raw View.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new TableOperationBinding((ConstraintLayout) rootView, btnDivision, btnMultiply,
          container, textTable, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
