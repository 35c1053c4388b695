/*
 * Binds a level list item: a FrameLayout root holding one TextView, levelName. inflate creates the
 * view and delegates to bind, which throws with the id's name if the label is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ItemLevelBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView levelName;

  private ItemLevelBinding(FrameLayout rootView, TextView levelName) {
    this.rootView = rootView;
    this.levelName = levelName;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemLevelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the explicit addView below, so
    // inflate can return the root either way.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLevelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.levelName;
      TextView levelName = ViewBindings.findChildViewById(rootView, id);
      if (levelName == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds; a root of another type throws
      // ClassCastException.
      return new ItemLevelBinding((FrameLayout) rootView, levelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
