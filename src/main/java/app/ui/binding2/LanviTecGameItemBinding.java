/*
 * Binds the cross-promotion game card: a CardView root holding an image and a name label. inflate
 * creates the card, optionally adds it to parent, then hands it to bind. bind checks gameImageView
 * and then tvName by id. It throws for the first one absent, so a card lacking both reports
 * gameImageView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class LanviTecGameItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView gameImageView;

  @NonNull
  public final TextView tvName;

  private LanviTecGameItemBinding(@NonNull CardView rootView, @NonNull ImageView gameImageView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.gameImageView = gameImageView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanviTecGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the card itself and not parent. bind must receive
    // the card, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.item_cross_promo_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanviTecGameItemBinding bind(@NonNull View rootView) {
    // Tracks which lookup is running, so that a break leaves the failing id here for the error
    // message.
    int id;
    missingId: {
      id = R.id.gameImageView;
      ImageView gameImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameImageView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to CardView, so the item layout must keep a CardView at its top.
      return new LanviTecGameItemBinding((CardView) rootView, gameImageView, tvName);
    }
    // Converts the id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
