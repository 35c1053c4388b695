/*
 * Holds typed references to a close button, three text views and a start button under a
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. When every view is present, bind stores them through the private constructor, so a
 * built binding has no null field.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class FragmentMathOnboardingAfterSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView trialDaysText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button btnStart;

  private FragmentMathOnboardingAfterSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView trialDaysText, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Button btnStart) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.trialDaysText = trialDaysText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMathOnboardingAfterSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the parent supply the root's layout
    // params. The root is then added by hand only when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.fragment_math_onboarding_after_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMathOnboardingAfterSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, and the
    // code after the block reports that id.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.trialDaysText;
      TextView trialDaysText = ViewBindings.findChildViewById(rootView, id);
      if (trialDaysText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentMathOnboardingAfterSubscriptionBinding((LinearLayout) rootView, btnClose,
          trialDaysText, titleText, subtitleText, btnStart);
    }
    // getResourceName gives the full resource name, such as package:id/btnClose, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
