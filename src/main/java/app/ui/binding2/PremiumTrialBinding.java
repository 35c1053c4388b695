/*
 * Binds a trial offer screen rooted at a ConstraintLayout to its back and image views, start trial
 * button, main text, four option texts, and button label and description texts. bind looks up ten
 * children in a fixed order and throws with the resource name of the first id that has no match.
 * Only when all are found does it construct the binding, so every field of an instance is
 * non-null. The ids come from two resource classes: back and image from the imported R, and the
 * rest from the app's own R written out in full.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;
import com.google.android.material.button.MaterialButton;

public final class PremiumTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final MaterialButton btnStartTrial;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView mainText;

  /**
   * optionFour and tvLabelDescription are typed TextView, while the other option and label texts
   * must be AppCompatTextView or a subclass for their casts in bind to succeed.
   */
  @NonNull
  public final TextView optionFour;

  @NonNull
  public final AppCompatTextView optionOne;

  @NonNull
  public final AppCompatTextView optionThree;

  @NonNull
  public final AppCompatTextView optionTwo;

  @NonNull
  public final AppCompatTextView tvButtonLabel;

  @NonNull
  public final TextView tvLabelDescription;

  private PremiumTrialBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView back,
      @NonNull MaterialButton btnStartTrial, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView mainText, @NonNull TextView optionFour,
      @NonNull AppCompatTextView optionOne, @NonNull AppCompatTextView optionThree,
      @NonNull AppCompatTextView optionTwo, @NonNull AppCompatTextView tvButtonLabel,
      @NonNull TextView tvLabelDescription) {
    this.root = root;
    this.back = back;
    this.btnStartTrial = btnStartTrial;
    this.image = image;
    this.mainText = mainText;
    this.optionFour = optionFour;
    this.optionOne = optionOne;
    this.optionThree = optionThree;
    this.optionTwo = optionTwo;
    this.tvButtonLabel = tvButtonLabel;
    this.tvLabelDescription = tvLabelDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PremiumTrialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Unqualified R here is the imported resource class, which is not the app's own R, so back
      // and image are looked up by that class's constants.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // From here on the fully qualified app R is used; only the constant that is read differs,
      // and the search below rootView is the same.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnStartTrial;
      MaterialButton btnStartTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrial == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.mainText;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.optionFour;
      TextView optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.optionOne;
      AppCompatTextView optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.optionThree;
      AppCompatTextView optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.optionTwo;
      AppCompatTextView optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvButtonLabel;
      AppCompatTextView tvButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonLabel == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvLabelDescription;
      TextView tvLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDescription == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // after all ten children were found.
      return new PremiumTrialBinding((ConstraintLayout) rootView, back, btnStartTrial, image,
          mainText, optionFour, optionOne, optionThree, optionTwo, tvButtonLabel, tvLabelDescription);
    }
    // If mainText is missing, id still holds the app R's mainText constant when the break fires,
    // and the exception names it. Later lookups such as optionFour never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
