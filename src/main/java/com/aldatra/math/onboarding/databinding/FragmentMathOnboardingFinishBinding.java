/*
 * Holds typed references to the gender image and the continue button under a LinearLayout root.
 * bind looks up both ids, the image first, and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class FragmentMathOnboardingFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final Button continueButton;

  private FragmentMathOnboardingFinishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView genderImage, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.genderImage = genderImage;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMathOnboardingFinishBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the missing view, so the constructor
    // is skipped.
    missingId: {
      id = R.id.genderImage;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if rootView is some other type.
      return new FragmentMathOnboardingFinishBinding((LinearLayout) rootView, genderImage,
          continueButton);
    }
    // getResourceName turns that id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
