/*
 * Binds the item_detailed_statistics_day layout, a ConstraintLayout root with four required
 * children, into typed fields. The inflate method builds the layout unattached, optionally adds it
 * to the parent, and delegates to bind. The bind method resolves each child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ItemDetailedStatisticsDayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView arrow;

  public final View column;

  public final TextView date;

  public final ConstraintLayout container;

  public final TextView value;

  private ItemDetailedStatisticsDayBinding(ConstraintLayout rootView,
      ImageView arrow, View column, TextView date,
      ConstraintLayout container, TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.column = column;
    this.date = date;
    this.container = container;
    this.value = value;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDetailedStatisticsDayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; adding the view is left to the attachToParent
    // check so the returned view is the root itself.
    View root = inflater.inflate(R.layout.item_detailed_statistics_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDetailedStatisticsDayBinding bind(View rootView) {
    int id;
    // The break target lets any failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.column;
      View column = ViewBindings.findChildViewById(rootView, id);
      if (column == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The container is the root itself, not a child, so container and getRoot refer to the same
      // object. This cast runs before the value lookup, so a wrong root type fails with
      // ClassCastException even if value is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemDetailedStatisticsDayBinding((ConstraintLayout) rootView, arrow, column, date,
          container, value);
    }
    // Only the first missing id is reported, because the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
