/*
 * Gives typed access to the level-finish screen, a LinearLayout root with fifteen views looked up
 * directly, plus a toolbar bound through CourseLevelFinishToolbarBinding. bind resolves them in
 * order and binds the toolbar's child as it goes. It builds the holder only when every id is
 * found; otherwise it throws with the name of the first missing id. There is no inflate method
 * here, so the caller must pass an already inflated root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class FragmentCourseLevelFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final CourseLevelFinishToolbarBinding toolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView starImage1;

  @NonNull
  public final ImageView starImage2;

  @NonNull
  public final ImageView starImage3;

  @NonNull
  public final ImageView starImage4;

  @NonNull
  public final ImageView starImage5;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final FrameLayout progressCard;

  @NonNull
  public final View progressFill;

  @NonNull
  public final View progressMarker;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final Button btnContinue;

  /**
   * Private, so bind is the only way to create an instance. image and the five star images are all
   * ImageView parameters next to each other, so a misordered call still compiles.
   */
  private FragmentCourseLevelFinishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMenu, @NonNull CourseLevelFinishToolbarBinding toolbar,
      @NonNull ImageView image, @NonNull TextView resultText, @NonNull TextView descriptionText,
      @NonNull ImageView starImage1, @NonNull ImageView starImage2, @NonNull ImageView starImage3,
      @NonNull ImageView starImage4, @NonNull ImageView starImage5,
      @NonNull LinearLayout progressLayout, @NonNull FrameLayout progressCard,
      @NonNull View progressFill, @NonNull View progressMarker, @NonNull TextView progressText,
      @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.toolbar = toolbar;
    this.image = image;
    this.resultText = resultText;
    this.descriptionText = descriptionText;
    this.starImage1 = starImage1;
    this.starImage2 = starImage2;
    this.starImage3 = starImage3;
    this.starImage4 = starImage4;
    this.starImage5 = starImage5;
    this.progressLayout = progressLayout;
    this.progressCard = progressCard;
    this.progressFill = progressFill;
    this.progressMarker = progressMarker;
    this.progressText = progressText;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseLevelFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMenu;
      // The search covers all views below rootView, including the toolbar's children, and returns
      // the first btnMenu it meets. If the toolbar holds the only btnMenu, this field and
      // toolbar.btnMenu refer to the same ImageView.
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and passed on. CourseLevelFinishToolbarBinding.bind
      // requires it to be a LinearLayout containing btnMenu, and throws its own exception
      // otherwise, before image and the later views are checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CourseLevelFinishToolbarBinding binding_toolbar = CourseLevelFinishToolbarBinding.bind(toolbar);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The five star images are looked up from starImage1 to starImage5, and all five must exist.
      // A layout with fewer stars fails at the first absent one; for example, without starImage5,
      // the first four succeed and the error names starImage5.
      id = R.id.starImage1;
      ImageView starImage1 = ViewBindings.findChildViewById(rootView, id);
      if (starImage1 == null) {
        break missingId;
      }

      id = R.id.starImage2;
      ImageView starImage2 = ViewBindings.findChildViewById(rootView, id);
      if (starImage2 == null) {
        break missingId;
      }

      id = R.id.starImage3;
      ImageView starImage3 = ViewBindings.findChildViewById(rootView, id);
      if (starImage3 == null) {
        break missingId;
      }

      id = R.id.starImage4;
      ImageView starImage4 = ViewBindings.findChildViewById(rootView, id);
      if (starImage4 == null) {
        break missingId;
      }

      id = R.id.starImage5;
      ImageView starImage5 = ViewBindings.findChildViewById(rootView, id);
      if (starImage5 == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressCard;
      FrameLayout progressCard = ViewBindings.findChildViewById(rootView, id);
      if (progressCard == null) {
        break missingId;
      }

      id = R.id.progressFill;
      // progressFill and progressMarker are plain View lookups, so any view class under these ids
      // is accepted.
      View progressFill = ViewBindings.findChildViewById(rootView, id);
      if (progressFill == null) {
        break missingId;
      }

      id = R.id.progressMarker;
      View progressMarker = ViewBindings.findChildViewById(rootView, id);
      if (progressMarker == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all sixteen lookups pass; another root type
      // throws ClassCastException.
      return new FragmentCourseLevelFinishBinding((LinearLayout) rootView, btnMenu, binding_toolbar,
          image, resultText, descriptionText, starImage1, starImage2, starImage3, starImage4, starImage5,
          progressLayout, progressCard, progressFill, progressMarker, progressText, btnContinue);
    }
    // Only lookups made directly in this method land here; a failure inside the toolbar's bind has
    // already thrown from that class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
