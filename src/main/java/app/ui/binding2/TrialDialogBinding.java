/*
 * Binds the views of a trial offer dialog under a ConstraintLayout root: a close image, a start
 * button, a header image, main text, three option rows each with an icon and a text, a button
 * label, a description, and a Guideline. bind looks up the thirteen children in order and casts
 * the root only after all are found. The first missing id ends in a NullPointerException naming
 * that resource.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.aldatra.apps.multiplication.table.times.premium.R;

public final class TrialDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnClose is an AppCompatImageView, not a button type, so any click handling is set on it as on
   * any view.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final MaterialButton btnStartTrial;

  @NonNull
  public final AppCompatImageView image;

  /**
   * The option icons and texts come in three pairs, One, Two and Three, matched by suffix; fields
   * and parameters list them in the order One, Three, Two.
   */
  @NonNull
  public final ImageView ivOptionOne;

  @NonNull
  public final ImageView ivOptionThree;

  @NonNull
  public final ImageView ivOptionTwo;

  @NonNull
  public final AppCompatTextView mainText;

  /**
   * A Guideline is a ConstraintLayout helper view, and it is bound like any other child, so
   * removing it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline rightTextOptionsGuideline;

  @NonNull
  public final TextView tvButtonLabel;

  @NonNull
  public final TextView tvLabelDescription;

  @NonNull
  public final TextView tvOptionOne;

  @NonNull
  public final TextView tvOptionThree;

  @NonNull
  public final TextView tvOptionTwo;

  /**
   * Private, so bind is the only caller. The option parameters run One, Three, Two, and since
   * neighbouring ones share a type, a reordered call would still compile but would assign the
   * wrong views.
   */
  private TrialDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull MaterialButton btnStartTrial,
      @NonNull AppCompatImageView image, @NonNull ImageView ivOptionOne,
      @NonNull ImageView ivOptionThree, @NonNull ImageView ivOptionTwo,
      @NonNull AppCompatTextView mainText, @NonNull Guideline rightTextOptionsGuideline,
      @NonNull TextView tvButtonLabel, @NonNull TextView tvLabelDescription,
      @NonNull TextView tvOptionOne, @NonNull TextView tvOptionThree,
      @NonNull TextView tvOptionTwo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStartTrial = btnStartTrial;
    this.image = image;
    this.ivOptionOne = ivOptionOne;
    this.ivOptionThree = ivOptionThree;
    this.ivOptionTwo = ivOptionTwo;
    this.mainText = mainText;
    this.rightTextOptionsGuideline = rightTextOptionsGuideline;
    this.tvButtonLabel = tvButtonLabel;
    this.tvLabelDescription = tvLabelDescription;
    this.tvOptionOne = tvOptionOne;
    this.tvOptionThree = tvOptionThree;
    this.tvOptionTwo = tvOptionTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout and contain every id below; the cast is done
   * only in the final return, after all lookups succeed.
   */
  @NonNull
  public static TrialDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the view not found; for
    // example, a missing tvButtonLabel gives a message ending in id/tvButtonLabel.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnStartTrial;
      MaterialButton btnStartTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTrial == null) {
        break missingId;
      }

      // Ids here are read from more than one R class, so the resource name in an error message
      // reflects whichever class supplied that id.
      id = com.aldatra.remoteconfig.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.ivOptionOne;
      ImageView ivOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionOne == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.ivOptionThree;
      ImageView ivOptionThree = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionThree == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.ivOptionTwo;
      ImageView ivOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionTwo == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.mainText;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      // The guideline is checked like a visible view; it has no fallback if absent.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.rightTextOptionsGuideline;
      Guideline rightTextOptionsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightTextOptionsGuideline == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvButtonLabel;
      TextView tvButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonLabel == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvLabelDescription;
      TextView tvLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDescription == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvOptionOne;
      TextView tvOptionOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionOne == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvOptionThree;
      TextView tvOptionThree = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionThree == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvOptionTwo;
      TextView tvOptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTwo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the argument order must follow
      // the constructor's One, Three, Two option order.
      return new TrialDialogBinding((ConstraintLayout) rootView, btnClose, btnStartTrial, image,
          ivOptionOne, ivOptionThree, ivOptionTwo, mainText, rightTextOptionsGuideline,
          tvButtonLabel, tvLabelDescription, tvOptionOne, tvOptionThree, tvOptionTwo);
    }
    // Reached only through a break; the id is turned into its resource name so the error names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
