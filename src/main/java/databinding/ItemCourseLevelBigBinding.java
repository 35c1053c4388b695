/*
 * Gives typed access to a course-level list item: a LinearLayout root with nine required children.
 * These are two stripe views, a progress indicator image, a cardView LinearLayout, an icon, type,
 * title and description texts, and a lock image. inflate builds the item from
 * item_course_level_big and passes it to bind. bind checks the nine ids in order and throws with
 * the name of the first missing one. The field set matches ItemCourseLevelSmallBinding except for
 * tvDescription.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class ItemCourseLevelBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewStripeTop;

  @NonNull
  public final View viewStripe;

  @NonNull
  public final ImageView ivProgressIndicator;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivLock;

  /**
   * Private, so bind is the only way to create an instance; the three TextView parameters share a
   * type, so their order must match the lookups in bind.
   */
  private ItemCourseLevelBigBinding(@NonNull LinearLayout rootView, @NonNull View viewStripeTop,
      @NonNull View viewStripe, @NonNull ImageView ivProgressIndicator,
      @NonNull LinearLayout cardView, @NonNull ImageView ivIcon, @NonNull TextView tvType,
      @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.viewStripeTop = viewStripeTop;
    this.viewStripe = viewStripe;
    this.ivProgressIndicator = ivProgressIndicator;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.tvType = tvType;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers always state the parent and whether to
   * attach.
   */
  @NonNull
  public static ItemCourseLevelBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the item's own root is returned, while the parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.item_course_level_big, parent, false);
    // Attaching requires a non-null parent; with null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseLevelBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewStripeTop;
      // Both stripe views are plain View lookups, so any view class under these ids satisfies
      // them.
      View viewStripeTop = ViewBindings.findChildViewById(rootView, id);
      if (viewStripeTop == null) {
        break missingId;
      }

      id = R.id.viewStripe;
      View viewStripe = ViewBindings.findChildViewById(rootView, id);
      if (viewStripe == null) {
        break missingId;
      }

      id = R.id.ivProgressIndicator;
      ImageView ivProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressIndicator == null) {
        break missingId;
      }

      id = R.id.cardView;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // This is the one lookup the small item does not make; a layout without tvDescription fails
      // here, and the error names it.
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all nine children are found.
      return new ItemCourseLevelBigBinding((LinearLayout) rootView, viewStripeTop, viewStripe,
          ivProgressIndicator, cardView, ivIcon, tvType, tvTitle, tvDescription, ivLock);
    }
    // id still holds the lookup that failed, so the thrown message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
