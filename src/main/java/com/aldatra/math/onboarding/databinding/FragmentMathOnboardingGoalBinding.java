/*
 * Holds typed references to the gender and goal images, the goals list and two next buttons under
 * a LinearLayout root. bind looks up the five ids in a fixed order. If any one is missing, it
 * stops with a NullPointerException that names that id's resource. Otherwise the private
 * constructor stores them all, so no field of a built binding is null.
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

public final class FragmentMathOnboardingGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView goalImage;

  @NonNull
  public final RecyclerView goalsRecyclerView;

  @NonNull
  public final Button buttonNextWithChoice;

  @NonNull
  public final Button buttonNextWithoutChoice;

  private FragmentMathOnboardingGoalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView genderImage, @NonNull ImageView goalImage,
      @NonNull RecyclerView goalsRecyclerView, @NonNull Button buttonNextWithChoice,
      @NonNull Button buttonNextWithoutChoice) {
    this.rootView = rootView;
    this.genderImage = genderImage;
    this.goalImage = goalImage;
    this.goalsRecyclerView = goalsRecyclerView;
    this.buttonNextWithChoice = buttonNextWithChoice;
    this.buttonNextWithoutChoice = buttonNextWithoutChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMathOnboardingGoalBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips construction and leaves id set to the view that was not
    // found.
    missingId: {
      // Ids such as genderImage and buttonNextWithChoice come from the same R class as other
      // bindings, but this lookup searches only the views below this rootView.
      id = R.id.genderImage;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.goalImage;
      ImageView goalImage = ViewBindings.findChildViewById(rootView, id);
      if (goalImage == null) {
        break missingId;
      }

      id = R.id.goalsRecyclerView;
      RecyclerView goalsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (goalsRecyclerView == null) {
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

      // The arguments must follow the constructor's order. The two images share a type, and so do
      // the two buttons, so swapping either pair would still compile.
      return new FragmentMathOnboardingGoalBinding((LinearLayout) rootView, genderImage, goalImage,
          goalsRecyclerView, buttonNextWithChoice, buttonNextWithoutChoice);
    }
    // Turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
