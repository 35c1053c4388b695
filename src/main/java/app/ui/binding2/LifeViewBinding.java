/*
 * Binds a layout whose root is a FrameLayout holding one required AppCompatImageView with id life.
 * inflate builds the view tree and then delegates to bind, which finds that child and wraps both.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class LifeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView life;

  private LifeViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView life) {
    this.rootView = rootView;
    this.life = life;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so layout params suit the parent
   * type. Attaching is then done by addView only when attachToParent is true, and bind runs in
   * either case.
   */
  @NonNull
  public static LifeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_game_life_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.life;
      AppCompatImageView life = ViewBindings.findChildViewById(rootView, id);
      if (life == null) {
        break missingId;
      }

      // The cast runs after life is found, so a non-FrameLayout root yields ClassCastException,
      // not the missing-view exception.
      return new LifeViewBinding((FrameLayout) rootView, life);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
