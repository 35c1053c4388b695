/*
 * Binds a ConstraintLayout-rooted layout that holds a RecyclerView and an included title bar,
 * given a root inflated elsewhere. bind finds the recycler first, then the toolbar view, and wraps
 * the toolbar with TitleBarBinding.bind before building the binding. A missing view ends in a
 * NullPointerException naming its id.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RecyclerToolbarBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TitleBarBinding toolbar;

  private RecyclerToolbarBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout for the final cast. The lookups only match views below it,
   * never the root itself.
   */
  @NonNull
  public static RecyclerToolbarBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new RecyclerToolbarBinding2((ConstraintLayout) rootView, recycler, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
