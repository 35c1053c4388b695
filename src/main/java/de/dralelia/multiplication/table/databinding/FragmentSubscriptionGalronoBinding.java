/*
 * Binds a LinearLayout-rooted subscription layout to typed fields for a subtitle, a points label,
 * a price, and an action card with its caption. bind checks five child IDs in a fixed order and
 * passes them to the private constructor only when all are found; otherwise it throws an exception
 * naming the first missing ID.
 */
package de.dralelia.multiplication.table.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class FragmentSubscriptionGalronoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvYourPoints;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final FrameLayout cardAction;

  @NonNull
  public final TextView tvCardAction;

  private FragmentSubscriptionGalronoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubtitle, @NonNull TextView tvYourPoints, @NonNull TextView tvPrice,
      @NonNull FrameLayout cardAction, @NonNull TextView tvCardAction) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvYourPoints = tvYourPoints;
    this.tvPrice = tvPrice;
    this.cardAction = cardAction;
    this.tvCardAction = tvCardAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionGalronoBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path with id
    // still set; e.g. if tvPrice is absent, id equals R.id.tvPrice there, and tvCardAction is
    // never looked up.
    missingId: {
      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvYourPoints;
      TextView tvYourPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvYourPoints == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.cardAction;
      FrameLayout cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.tvCardAction;
      TextView tvCardAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAction == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here rather than at a
      // lookup.
      return new FragmentSubscriptionGalronoBinding((LinearLayout) rootView, tvSubtitle, tvYourPoints,
          tvPrice, cardAction, tvCardAction);
    }
    // Reached only through a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
