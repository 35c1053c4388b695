/*
 * Binds a level-selection screen made of a back image, a level number text, a RecyclerView and a
 * Toolbar under a ConstraintLayout root. bind looks up the four children in order and, once all
 * are found, casts the root and builds the binding. On the first miss it throws a
 * NullPointerException with that id's resource name.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class LevelSelectBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named backButton, but bind finds it under the id back.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Found under the id levelNumberTextView; the field drops the View suffix.
   */
  @NonNull
  public final TextView levelNumberText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and it passes the views in field order.
   */
  private LevelSelectBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView levelNumberText, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.levelNumberText = levelNumberText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, since the cast happens only after all four
   * lookups succeed. A wrong root type therefore surfaces as ClassCastException, not as a
   * missing-id error.
   */
  @NonNull
  public static LevelSelectBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view; for
    // example, a missing toolbar gives a message ending in id/toolbar.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.levelNumberTextView;
      TextView levelNumberText = ViewBindings.findChildViewById(rootView, id);
      if (levelNumberText == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LevelSelectBinding2((ConstraintLayout) rootView, backButton, levelNumberText,
          recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
