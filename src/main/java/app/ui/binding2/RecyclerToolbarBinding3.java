/*
 * Binds a vertical screen layout of a RecyclerView and a nested title bar under a LinearLayout
 * root. bind casts the root, looks up the RecyclerView and the toolbar view by id, and then binds
 * the toolbar view with TitleBarBinding so its children are reachable through toolbarBinding. A
 * missing id ends in a NullPointerException naming it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RecyclerToolbarBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills both from the single root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a plain view, so the title bar's own children are reached through
   * this field.
   */
  @NonNull
  public final TitleBarBinding toolbarBinding;

  private RecyclerToolbarBinding3(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TitleBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerToolbarBinding3 bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before ids are checked.
    LinearLayout container = (LinearLayout) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      // Looked up as a plain View because only TitleBarBinding.bind needs its concrete type.
      View _toolbar = ViewBindings.findChildViewById(rootView, id);
      if (_toolbar == null) {
        break missingId;
      }
      // Binding the toolbar happens only after it is found, so any error from this call comes from
      // TitleBarBinding and not from this method's missing-id path.
      TitleBarBinding toolbarBinding = TitleBarBinding.bind(_toolbar);

      return new RecyclerToolbarBinding3((LinearLayout) rootView, container, recyclerView,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
