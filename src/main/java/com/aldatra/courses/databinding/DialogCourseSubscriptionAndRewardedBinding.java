/*
 * Binds a dialog holding a close ImageView and two Buttons, continue and later, under a
 * LinearLayout root. bind finds each by id in that order and either returns all three or throws
 * for the first one absent.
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

public final class DialogCourseSubscriptionAndRewardedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button laterButton;

  private DialogCourseSubscriptionAndRewardedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull Button continueButton, @NonNull Button laterButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.laterButton = laterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseSubscriptionAndRewardedBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; break missingId skips the constructor and leaves id on the
    // absent view.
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

      // laterButton is looked up only once the other two were found, so with several views missing
      // only the first in order is named.
      id = R.id.laterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // All three were found; the root is cast to LinearLayout and throws ClassCastException if it
      // is another view type.
      return new DialogCourseSubscriptionAndRewardedBinding((LinearLayout) rootView, closeButton,
          continueButton, laterButton);
    }
    // getResourceName turns the missing id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
