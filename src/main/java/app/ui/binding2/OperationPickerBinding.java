/*
 * Binds a row of four operation icons (division, minus, multiplication, plus) under a LinearLayout
 * root. bind finds each ImageView by id in that order and returns the binding only when all four
 * exist. Otherwise it throws, naming the first missing id. No inflate method is offered, so the
 * root comes from a layout inflated elsewhere.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class OperationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionDivision;

  @NonNull
  public final ImageView actionMinus;

  @NonNull
  public final ImageView actionMultiplication;

  @NonNull
  public final ImageView actionPlus;

  private OperationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionDivision, @NonNull ImageView actionMinus,
      @NonNull ImageView actionMultiplication, @NonNull ImageView actionPlus) {
    this.rootView = rootView;
    this.actionDivision = actionDivision;
    this.actionMinus = actionMinus;
    this.actionMultiplication = actionMultiplication;
    this.actionPlus = actionPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationPickerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so it identifies the missing icon after a break.
    int id;
    missingId: {
      id = R.id.action_division;
      ImageView actionDivision = ViewBindings.findChildViewById(rootView, id);
      if (actionDivision == null) {
        break missingId;
      }

      id = R.id.action_minus;
      ImageView actionMinus = ViewBindings.findChildViewById(rootView, id);
      if (actionMinus == null) {
        break missingId;
      }

      id = R.id.action_multiplication;
      // Any view with this id that is not an ImageView throws a ClassCastException on assignment,
      // not the missing-view error.
      ImageView actionMultiplication = ViewBindings.findChildViewById(rootView, id);
      if (actionMultiplication == null) {
        break missingId;
      }

      id = R.id.action_plus;
      ImageView actionPlus = ViewBindings.findChildViewById(rootView, id);
      if (actionPlus == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another container type makes this cast throw.
      return new OperationPickerBinding((LinearLayout) rootView, actionDivision, actionMinus,
          actionMultiplication, actionPlus);
    }
    // Gives the exception the resource name of the absent icon; for example, a row lacking
    // action_plus and nothing else reports action_plus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
