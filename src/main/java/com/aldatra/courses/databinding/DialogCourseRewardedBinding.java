/*
 * Looks up a dialog's close ImageView and continue Button under a LinearLayout root and keeps them
 * as final fields; bind is the only way to build one, since the constructor is private.
 */
package com.aldatra.courses.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class DialogCourseRewardedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button continueButton;

  private DialogCourseRewardedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseRewardedBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the labelled block with id still set to
    // that view, so a layout lacking both views reports closeButton.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout throws on the
      // cast.
      return new DialogCourseRewardedBinding((LinearLayout) rootView, closeButton, continueButton);
    }
    // The exception names the missing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
