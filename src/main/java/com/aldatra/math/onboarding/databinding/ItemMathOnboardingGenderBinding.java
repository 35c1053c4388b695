/*
 * Holds typed references to the label and check box of one gender option row, whose root is a
 * FrameLayout. inflate creates the row from its layout and hands it to bind. bind finds both
 * children by id in order and throws, naming the first one missing, so a returned binding never
 * holds a null view.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class ItemMathOnboardingGenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CheckBox checkBox;

  private ItemMathOnboardingGenderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView labelText, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMathOnboardingGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the row layout params suited to that
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_math_onboarding_gender, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws. The row is added
      // before bind runs, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMathOnboardingGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new ItemMathOnboardingGenderBinding((FrameLayout) rootView, labelText, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
