/*
 * Binds a layout whose required children, under a ConstraintLayout root, are a buy button, a close
 * icon, an image, a main text, a conditions text and three option texts. bind looks each up by id
 * in alphabetical order, breaks out at the first miss and throws with that id's name. Otherwise it
 * builds the binding through the private constructor, and callers read the public fields.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.google.android.material.button.MaterialButton;

/**
 * Offers only bind, so the caller must inflate the layout itself and pass its root.
 */
public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatTextView conditions;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView mainText;

  @NonNull
  public final AppCompatTextView optionOne;

  @NonNull
  public final AppCompatTextView optionThree;

  @NonNull
  public final AppCompatTextView optionTwo;

  /**
   * Parameters put optionThree before optionTwo, matching the lookup order in bind. Keep the call
   * in bind aligned with this signature when changing views: the three option parameters share one
   * type, so a swap would compile without error.
   */
  private PurchaseDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBuy,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatTextView conditions,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView mainText,
      @NonNull AppCompatTextView optionOne, @NonNull AppCompatTextView optionThree,
      @NonNull AppCompatTextView optionTwo) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.conditions = conditions;
    this.image = image;
    this.mainText = mainText;
    this.optionOne = optionOne;
    this.optionThree = optionThree;
    this.optionTwo = optionTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.conditions;
      AppCompatTextView conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mainText;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.optionOne;
      AppCompatTextView optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      // optionThree is looked up before optionTwo, so if both are missing the exception names
      // optionThree.
      id = R.id.optionThree;
      AppCompatTextView optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }

      id = R.id.optionTwo;
      AppCompatTextView optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, so a root of another type
      // raises ClassCastException rather than the missing-view exception.
      return new PurchaseDialogBinding((ConstraintLayout) rootView, btnBuy, btnClose, conditions,
          image, mainText, optionOne, optionThree, optionTwo);
    }
    // id still holds the failed lookup's id, because every break directly follows the assignment
    // of the id it checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
