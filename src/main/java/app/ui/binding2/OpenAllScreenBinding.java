/*
 * Binds an already inflated screen layout with a ConstraintLayout root: a button, a frame, a
 * RecyclerView and an included title bar. There is no inflate method, so callers pass bind a root
 * they created elsewhere. bind looks the views up in declaration order and wraps the included
 * toolbar view in its own TitleBarBinding. If a view is missing, it throws an exception naming the
 * first missing id.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class OpenAllScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOpenAll;

  /**
   * This is not a separate child: bind assigns the root itself here, so container and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout gradientFrame;

  @NonNull
  public final RecyclerView statisticsRecycler;

  @NonNull
  public final TitleBarBinding toolbar;

  private OpenAllScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOpenAll,
      @NonNull ConstraintLayout container, @NonNull FrameLayout gradientFrame,
      @NonNull RecyclerView statisticsRecycler, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.btnOpenAll = btnOpenAll;
    this.container = container;
    this.gradientFrame = gradientFrame;
    this.statisticsRecycler = statisticsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAllScreenBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btnOpenAll;
      Button btnOpenAll = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAll == null) {
        break missingId;
      }

      // container needs no lookup, so id is left unchanged and any failure is reported under the
      // id of a real child.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gradientFrame;
      FrameLayout gradientFrame = ViewBindings.findChildViewById(rootView, id);
      if (gradientFrame == null) {
        break missingId;
      }

      id = R.id.statisticsRecycler;
      RecyclerView statisticsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statisticsRecycler == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      // The toolbar is an included layout, so it is found as a plain View and then passed to
      // TitleBarBinding.bind for its inner views. Anything that call throws does not go through
      // this block's message.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new OpenAllScreenBinding((ConstraintLayout) rootView, btnOpenAll, container,
          gradientFrame, statisticsRecycler, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
