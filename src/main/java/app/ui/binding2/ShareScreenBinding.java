/*
 * Binds a share screen layout with a ConstraintLayout root. Its children are a back image, two
 * share buttons each paired with a hint image and hint text, a level text view, a RecyclerView and
 * an AppCompat Toolbar. bind works on a root inflated elsewhere and looks up all ten children one
 * after another, returning a binding only if each is found. The first absent child stops the chain
 * and is named in the thrown exception. Unlike the other screens in this package, the toolbar here
 * is a Toolbar widget bound directly, not an included title-bar layout wrapped in a nested
 * binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class ShareScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatImageView btnFacebook;

  @NonNull
  public final AppCompatImageView btnInstagram;

  @NonNull
  public final AppCompatImageView ivFacebookHints;

  @NonNull
  public final AppCompatImageView ivInstagramHints;

  @NonNull
  public final TextView levelNumberTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a Toolbar widget, so callers use it directly rather than through the fields of a
   * nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvFacebookHints;

  @NonNull
  public final AppCompatTextView tvInstagramHints;

  private ShareScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatImageView btnFacebook, @NonNull AppCompatImageView btnInstagram,
      @NonNull AppCompatImageView ivFacebookHints, @NonNull AppCompatImageView ivInstagramHints,
      @NonNull TextView levelNumberTextView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvFacebookHints,
      @NonNull AppCompatTextView tvInstagramHints) {
    this.rootView = rootView;
    this.back = back;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.ivFacebookHints = ivFacebookHints;
    this.ivInstagramHints = ivInstagramHints;
    this.levelNumberTextView = levelNumberTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvFacebookHints = tvFacebookHints;
    this.tvInstagramHints = tvInstagramHints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The unqualified R in this file is the class imported from the remoteconfig package, so
   * R.id.back is read from it. Every other id is written out against the app's R. Both give plain
   * int ids that are looked up under the same rootView, which must be a ConstraintLayout for the
   * final cast.
   */
  @NonNull
  public static ShareScreenBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // The ten checks run in field order. For example, if back and both share buttons exist but
    // ivFacebookHints does not, the block breaks with id set to that hint image's id. Nothing
    // after it, including recyclerView and toolbar, is looked up.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnFacebook;
      AppCompatImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnInstagram;
      AppCompatImageView btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.ivFacebookHints;
      AppCompatImageView ivFacebookHints = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookHints == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.ivInstagramHints;
      AppCompatImageView ivInstagramHints = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagramHints == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.levelNumberTextView;
      TextView levelNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelNumberTextView == null) {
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

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvFacebookHints;
      AppCompatTextView tvFacebookHints = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookHints == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvInstagramHints;
      AppCompatTextView tvInstagramHints = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagramHints == null) {
        break missingId;
      }

      return new ShareScreenBinding((ConstraintLayout) rootView, back, btnFacebook, btnInstagram,
          ivFacebookHints, ivInstagramHints, levelNumberTextView, recyclerView, toolbar,
          tvFacebookHints, tvInstagramHints);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
