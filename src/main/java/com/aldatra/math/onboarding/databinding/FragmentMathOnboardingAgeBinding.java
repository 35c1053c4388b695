/*
 * Holds typed references to an image, an age picker, the picker's container and a next button
 * under a LinearLayout root. bind checks each required id in order and stops at the first one that
 * is absent, throwing a NullPointerException with that view's resource name. When all four are
 * found, the private constructor stores them, so no field of a built binding is null.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.core.view.wheelpicker.ValuePickerView;
import com.aldatra.math.onboarding.R;

public final class FragmentMathOnboardingAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout agePickerItem;

  @NonNull
  public final ValuePickerView agePicker;

  @NonNull
  public final Button nextButton;

  private FragmentMathOnboardingAgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout agePickerItem, @NonNull ValuePickerView agePicker,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.image = image;
    this.agePickerItem = agePickerItem;
    this.agePicker = agePicker;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMathOnboardingAgeBinding bind(@NonNull View rootView) {
    int id;
    // This is a labelled block: a break skips the constructor call and leaves id on the view that
    // was not found.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.agePickerItem;
      FrameLayout agePickerItem = ViewBindings.findChildViewById(rootView, id);
      if (agePickerItem == null) {
        break missingId;
      }

      id = R.id.agePicker;
      ValuePickerView agePicker = ViewBindings.findChildViewById(rootView, id);
      if (agePicker == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a LinearLayout.
      return new FragmentMathOnboardingAgeBinding((LinearLayout) rootView, image, agePickerItem,
          agePicker, nextButton);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
