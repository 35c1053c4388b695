/*
 * Holds typed references to a toolbar layout whose root is a LinearLayout with one required
 * ImageView, btnMenu. The static bind finds that child by id and builds the holder. getRoot
 * returns the root view that bind was given.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class CourseLevelFinishToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  private CourseLevelFinishToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnMenu) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLevelFinishToolbarBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, the labeled block lets the null check jump straight to the error path
    // with id still set, so the message names the view that was not found.
    missingId: {
      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      return new CourseLevelFinishToolbarBinding((LinearLayout) rootView, btnMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
