/*
 * Binds the single image view of the item_multiplication_table_cross_promo layout, whose root is a
 * CardView. inflate creates the layout and hands its root to bind. bind looks up the image by id
 * and casts the root, and it throws with the image's resource name if the image is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class LanviTecItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView lanviTecImageView;

  private LanviTecItemBinding(@NonNull CardView rootView,
      @NonNull ImageView lanviTecImageView) {
    this.rootView = rootView;
    this.lanviTecImageView = lanviTecImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanviTecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multiplication_table_cross_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast below throws ClassCastException. The lookup searches
   * the views under rootView and never matches rootView itself.
   */
  @NonNull
  public static LanviTecItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // There is only one lookup, so on failure id is always R.id.lanviTecImageView.
    missingId: {
      id = R.id.lanviTecImageView;
      ImageView lanviTecImageView = ViewBindings.findChildViewById(rootView, id);
      if (lanviTecImageView == null) {
        break missingId;
      }

      return new LanviTecItemBinding((CardView) rootView, lanviTecImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
