/*
 * Binds a subscription screen with a title TextView and two Buttons, free trial and subscribe,
 * under a LinearLayout root. bind looks the three up in that order and returns them together or
 * throws naming the first one absent.
 */
package com.aldatra.courses.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class FragmentCourseSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnFreeTrial;

  @NonNull
  public final Button btnSubscribe;

  private FragmentCourseSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull Button btnFreeTrial, @NonNull Button btnSubscribe) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnFreeTrial = btnFreeTrial;
    this.btnSubscribe = btnSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup first writes its id here; break missingId then leaves the id of the view that
    // was null.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnFreeTrial;
      Button btnFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      // Checked last, so it is named only when tvTitle and btnFreeTrial were both found.
      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      // All lookups passed; the cast throws ClassCastException if the root is another view type.
      return new FragmentCourseSubscriptionBinding((LinearLayout) rootView, tvTitle, btnFreeTrial,
          btnSubscribe);
    }
    // The resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
