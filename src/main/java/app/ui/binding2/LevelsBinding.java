/*
 * Binds a levels screen rooted in a ConstraintLayout: a label, a RecyclerView and a toolbar
 * section that is wrapped in its own TitleBarBinding. bind resolves the three children in order
 * and throws naming the first missing one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class LevelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView levelsLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the toolbar child; its views are reached through this object rather than
   * through fields here.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  private LevelsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView levelsLabel,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.levelsLabel = levelsLabel;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.levelsLabel;
      TextView levelsLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelsLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      // Looked up as a plain View and handed to TitleBarBinding.bind only after the null check, so
      // a missing toolbar is reported here by its ID.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new LevelsBinding((ConstraintLayout) rootView, levelsLabel, recyclerView,
          binding_toolbar);
    }
    // For instance, if levelsLabel is found but recyclerView is not, id holds the recyclerView ID
    // and the message ends in ":id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
