/*
 * Holds typed references to an image, the genders list and two next buttons under a LinearLayout
 * root. bind resolves the four ids in order, searching the views below rootView each time. The
 * first id that is absent ends the search with a NullPointerException naming it.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class FragmentMathOnboardingGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView gendersRecyclerView;

  @NonNull
  public final Button buttonNextWithChoice;

  @NonNull
  public final Button buttonNextWithoutChoice;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so every
   * field is non-null once a binding exists.
   */
  private FragmentMathOnboardingGenderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull RecyclerView gendersRecyclerView,
      @NonNull Button buttonNextWithChoice, @NonNull Button buttonNextWithoutChoice) {
    this.rootView = rootView;
    this.image = image;
    this.gendersRecyclerView = gendersRecyclerView;
    this.buttonNextWithChoice = buttonNextWithChoice;
    this.buttonNextWithoutChoice = buttonNextWithoutChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMathOnboardingGenderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the view that was not found; ids after it are not searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.gendersRecyclerView;
      RecyclerView gendersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gendersRecyclerView == null) {
        break missingId;
      }

      id = R.id.buttonNextWithChoice;
      Button buttonNextWithChoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextWithChoice == null) {
        break missingId;
      }

      id = R.id.buttonNextWithoutChoice;
      Button buttonNextWithoutChoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextWithoutChoice == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new FragmentMathOnboardingGenderBinding((LinearLayout) rootView, image, gendersRecyclerView,
          buttonNextWithChoice, buttonNextWithoutChoice);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
