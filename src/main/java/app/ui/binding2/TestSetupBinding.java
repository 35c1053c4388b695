/*
 * Binds the test setup screen under a ConstraintLayout root. Its views are three action images, a
 * start button, several cards and labels, minimum and maximum number inputs, and two included
 * layouts, an operation picker and a title bar. bind receives a root inflated elsewhere and looks
 * up the fifteen children in field order, so the first absent one decides which id the thrown
 * NullPointerException names. The two included layouts are found as plain Views and wrapped by
 * OperationPickerBinding.bind and TitleBarBinding.bind. Callers reach their inner views through
 * test and toolbar.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class TestSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionInput;

  @NonNull
  public final ImageView actionTest;

  @NonNull
  public final ImageView actionTrueFalse;

  @NonNull
  public final Button btnStartTest;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout containerDifficult;

  @NonNull
  public final CardView difficultTable;

  @NonNull
  public final TextView hardTitle;

  /**
   * Both number fields are plain EditText references. Nothing here reads or compares their text,
   * so any relation between the minimum and maximum is left to the caller.
   */
  @NonNull
  public final EditText maxNumberEditText;

  @NonNull
  public final EditText minNumberEditText;

  @NonNull
  public final CardView operations;

  /**
   * This holds the nested binding for the included operation picker found under the test id. It is
   * not a View itself.
   */
  @NonNull
  public final OperationPickerBinding test;

  @NonNull
  public final TextView titleKindGames;

  @NonNull
  public final TextView titleTypeGame;

  @NonNull
  public final TitleBarBinding toolbar;

  private TestSetupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionInput,
      @NonNull ImageView actionTest, @NonNull ImageView actionTrueFalse,
      @NonNull Button btnStartTest, @NonNull CardView cardView,
      @NonNull LinearLayout containerDifficult, @NonNull CardView difficultTable,
      @NonNull TextView hardTitle, @NonNull EditText maxNumberEditText,
      @NonNull EditText minNumberEditText, @NonNull CardView operations,
      @NonNull OperationPickerBinding test, @NonNull TextView titleKindGames,
      @NonNull TextView titleTypeGame, @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.actionInput = actionInput;
    this.actionTest = actionTest;
    this.actionTrueFalse = actionTrueFalse;
    this.btnStartTest = btnStartTest;
    this.cardView = cardView;
    this.containerDifficult = containerDifficult;
    this.difficultTable = difficultTable;
    this.hardTitle = hardTitle;
    this.maxNumberEditText = maxNumberEditText;
    this.minNumberEditText = minNumberEditText;
    this.operations = operations;
    this.test = test;
    this.titleKindGames = titleKindGames;
    this.titleTypeGame = titleTypeGame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * bind mixes ids from the imported R and the fully qualified app R. Either way they are ints
   * searched under the same rootView, which must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static TestSetupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // The resource names here are snake_case while the fields are camelCase. A missing
      // action_input is reported under its resource name, such as <package>:id/action_input, not
      // under the field name actionInput.
      id = R.id.action_input;
      ImageView actionInput = ViewBindings.findChildViewById(rootView, id);
      if (actionInput == null) {
        break missingId;
      }

      id = R.id.action_test;
      ImageView actionTest = ViewBindings.findChildViewById(rootView, id);
      if (actionTest == null) {
        break missingId;
      }

      id = R.id.action_true_false;
      ImageView actionTrueFalse = ViewBindings.findChildViewById(rootView, id);
      if (actionTrueFalse == null) {
        break missingId;
      }

      id = R.id.btnStartTest;
      Button btnStartTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTest == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container_difficult;
      LinearLayout containerDifficult = ViewBindings.findChildViewById(rootView, id);
      if (containerDifficult == null) {
        break missingId;
      }

      id = R.id.difficultTable;
      CardView difficultTable = ViewBindings.findChildViewById(rootView, id);
      if (difficultTable == null) {
        break missingId;
      }

      id = R.id.hardTitle;
      TextView hardTitle = ViewBindings.findChildViewById(rootView, id);
      if (hardTitle == null) {
        break missingId;
      }

      id = R.id.maxNumberEditText;
      EditText maxNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxNumberEditText == null) {
        break missingId;
      }

      id = R.id.minNumberEditText;
      EditText minNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (minNumberEditText == null) {
        break missingId;
      }

      id = R.id.operations;
      CardView operations = ViewBindings.findChildViewById(rootView, id);
      if (operations == null) {
        break missingId;
      }

      // The operation picker is bound before the remaining labels are checked. So
      // OperationPickerBinding.bind runs even if title_kind_games or a later view turns out to be
      // missing.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.test;
      View test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }
      OperationPickerBinding binding_test = OperationPickerBinding.bind(test);

      id = R.id.title_kind_games;
      TextView titleKindGames = ViewBindings.findChildViewById(rootView, id);
      if (titleKindGames == null) {
        break missingId;
      }

      id = R.id.title_type_game;
      TextView titleTypeGame = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeGame == null) {
        break missingId;
      }

      // This is the last check: reaching the constructor below means all fifteen lookups
      // succeeded.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new TestSetupBinding((ConstraintLayout) rootView, actionInput, actionTest,
          actionTrueFalse, btnStartTest, cardView, containerDifficult, difficultTable, hardTitle,
          maxNumberEditText, minNumberEditText, operations, binding_test, titleKindGames,
          titleTypeGame, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
