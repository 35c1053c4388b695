/*
 * Wraps an inflated answer-review layout whose root is a LinearLayout and exposes its required
 * children as typed fields. Callers pass an already inflated view to bind. bind looks up each
 * child by resource ID and casts the root. It then either returns a fully populated instance or
 * throws, naming the first child it could not find. The constructor is private and is reached only
 * after every lookup has succeeded, so no instance has a null field.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.google.android.material.button.MaterialButton;

public final class AnswerReviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnOkSecondaryStyle;

  @NonNull
  public final MaterialButton btnRepeatWrong;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvYourAnswer;

  private AnswerReviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull Button btnOkSecondaryStyle, @NonNull MaterialButton btnRepeatWrong,
      @NonNull LinearLayout container, @NonNull LinearLayout contentRoot,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCorrectAnswer,
      @NonNull TextView tvQuestion, @NonNull TextView tvYourAnswer) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnOkSecondaryStyle = btnOkSecondaryStyle;
    this.btnRepeatWrong = btnRepeatWrong;
    this.container = container;
    this.contentRoot = contentRoot;
    this.recyclerView = recyclerView;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvQuestion = tvQuestion;
    this.tvYourAnswer = tvYourAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all eight child lookups succeed. The lookups search below the
   * root, so the root itself never satisfies one of them. If the root is not a LinearLayout, the
   * contentRoot cast throws ClassCastException, provided the lookups before it have passed.
   */
  @NonNull
  public static AnswerReviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path
    // below, with id still holding the ID just tried.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnOkSecondaryStyle;
      Button btnOkSecondaryStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSecondaryStyle == null) {
        break missingId;
      }

      id = R.id.btnRepeatWrong;
      MaterialButton btnRepeatWrong = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatWrong == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // contentRoot is the root itself, not a child, so it needs no lookup; it and the private
      // rootView end up as the same object.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      TextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvYourAnswer;
      TextView tvYourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvYourAnswer == null) {
        break missingId;
      }

      return new AnswerReviewBinding((LinearLayout) rootView, btnOk, btnOkSecondaryStyle,
          btnRepeatWrong, container, contentRoot, recyclerView, tvCorrectAnswer, tvQuestion,
          tvYourAnswer);
    }
    // getResourceName turns the failed ID into its package:type/entry name, so a missing
    // tvQuestion yields a message ending in ":id/tvQuestion".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
