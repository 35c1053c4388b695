/*
 * Binds a level-selection screen rooted in a ConstraintLayout with two image views, a RecyclerView
 * and two text views. bind resolves each child by ID in order and returns a populated instance, or
 * throws naming the first child not found. The only way to construct it is through bind, so every
 * public field is non-null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class LevelSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView levels;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private LevelSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView levels, @NonNull RecyclerView recyclerView,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.back = back;
    this.levels = levels;
    this.recyclerView = recyclerView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The id variable holds the ID of the lookup in progress, so a break leaves it pointing at the
   * missing child. IDs come from two R classes, and each must match the ID present in the inflated
   * layout; otherwise the lookup returns null and this method throws.
   */
  @NonNull
  public static LevelSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.levels;
      ImageView levels = ViewBindings.findChildViewById(rootView, id);
      if (levels == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      return new LevelSelectBinding((ConstraintLayout) rootView, back, levels, recyclerView,
          subTitleTextView, titleTextView);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID has no name in the
    // resources, and that exception then replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
