/*
 * Binds one multiplication-table list item rooted in a FrameLayout, exposing a lock image and a
 * Button. inflate creates the item under a parent and routes it through bind, so both inflate and
 * bind yield an instance only when both children exist.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class MultiplicationTableItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageLocker;

  @NonNull
  public final Button textTable;

  private MultiplicationTableItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageLocker, @NonNull Button textTable) {
    this.rootView = rootView;
    this.imageLocker = imageLocker;
    this.textTable = textTable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiplicationTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated FrameLayout as the return value, which bind requires;
    // parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_multiplication_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiplicationTableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageLocker;
      ImageView imageLocker = ViewBindings.findChildViewById(rootView, id);
      if (imageLocker == null) {
        break missingId;
      }

      id = R.id.textTable;
      Button textTable = ViewBindings.findChildViewById(rootView, id);
      if (textTable == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root of another type throws
      // ClassCastException only once both children have been found.
      return new MultiplicationTableItemBinding((FrameLayout) rootView, imageLocker, textTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
