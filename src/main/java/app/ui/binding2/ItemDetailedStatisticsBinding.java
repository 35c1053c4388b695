/*
 * Wraps the inflated item_detailed_statistics layout and holds each of its required child views in
 * a typed public field. The inflate method builds the layout without attaching it and adds it to
 * the parent only when asked. It then passes the root to bind, which looks up every child by id
 * and builds the binding. If any child is absent, bind throws instead of returning a partial
 * binding. The root card is reachable both through getRoot and the cardView field, and both hold
 * the same object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDetailedStatisticsBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView cardView;

  public final FrameLayout daysLayout;

  public final RecyclerView daysRecycler;

  public final TextView description;

  public final View divider;

  public final TextView header;

  public final ImageView image;

  public final LinearLayout locker;

  public final TextView value;

  private ItemDetailedStatisticsBinding(MaterialCardView rootView,
      MaterialCardView cardView, FrameLayout daysLayout,
      RecyclerView daysRecycler, TextView description, View divider,
      TextView header, ImageView image, LinearLayout locker,
      TextView value) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.daysLayout = daysLayout;
    this.daysRecycler = daysRecycler;
    this.description = description;
    this.divider = divider;
    this.header = header;
    this.image = image;
    this.locker = locker;
    this.value = value;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemDetailedStatisticsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent, so
    // bind always receives the card. The parent is still passed in so the root's layout params
    // come from it.
    View root = inflater.inflate(R.layout.item_detailed_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDetailedStatisticsBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break hands the id of the first missing
    // view to the code after the block. Lookups run in field order and stop at the first view that
    // is not found.
    missingId: {
      // The root itself is the card, so it needs no lookup. The cast throws ClassCastException if
      // the layout root is not a MaterialCardView.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.daysLayout;
      FrameLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.daysRecycler;
      RecyclerView daysRecycler = ViewBindings.findChildViewById(rootView, id);
      if (daysRecycler == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This id is taken from a different R class than the others, so the view must carry that id
      // in this layout.
      id = com.aldatra.remoteconfig.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.locker;
      LinearLayout locker = ViewBindings.findChildViewById(rootView, id);
      if (locker == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemDetailedStatisticsBinding((MaterialCardView) rootView, cardView, daysLayout,
          daysRecycler, description, divider, header, image, locker, value);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // header view produces a message ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
