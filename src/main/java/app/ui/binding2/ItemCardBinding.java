/*
 * Binds a card item layout whose root is a CardView holding an image and a name label. inflate
 * builds the view from a layout resource and then calls bind. bind checks both children and
 * throws, naming the missing id, when either is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class ItemCardBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView imageView;

  public final TextView nameTextView;

  private ItemCardBinding(CardView rootView, ImageView imageView,
      TextView nameTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflating with the parent but with attach set to false lets the inflater build the root's
   * layout params from the parent. The view is then added by hand, only when attachToParent asks
   * for it.
   */
  public static ItemCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Only this layout name comes from the app's R. The ids below resolve through the imported
    // com.aldatra.remoteconfig.R and the ironsource R class.
    View root = inflater.inflate(
        com.aldatra.apps.multiplication.table.times.premium.R.layout.item_list_2048_tutorial,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardBinding bind(View rootView) {
    int id;
    missingId: {
      // The unqualified R here is the imported remoteconfig R. The next lookup spells out the
      // app's R in full.
      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.name;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ItemCardBinding((CardView) rootView, imageView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
