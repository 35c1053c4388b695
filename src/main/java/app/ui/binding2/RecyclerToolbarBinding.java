/*
 * Binds a LinearLayout screen holding a RecyclerView and a toolbar. bind checks that both children
 * exist and builds the toolbar's nested binding through TitleBarBinding.bind. If a child is
 * missing, it throws and names the first missing id.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RecyclerToolbarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final RecyclerView recyclerView;

  public final TitleBarBinding toolbarBinding;

  private RecyclerToolbarBinding(LinearLayout rootView,
      LinearLayout contentLayout, RecyclerView recyclerView,
      TitleBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerToolbarBinding bind(View rootView) {
    // contentLayout is the root itself, cast before any lookup. A root that is not a LinearLayout
    // therefore throws ClassCastException before either child is searched.
    LinearLayout contentLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The toolbar id comes from com.aldatra.apps.multiplication.table.times.premium.R. This method checks only that
      // such a view exists and leaves its contents to TitleBarBinding.bind.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding toolbarBinding = TitleBarBinding.bind(toolbar);

      // rootView and contentLayout are the same object, so getRoot and contentLayout are
      // interchangeable.
      return new RecyclerToolbarBinding((LinearLayout) rootView, contentLayout, recyclerView,
          toolbarBinding);
    }
    // id still holds recyclerView or toolbar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
