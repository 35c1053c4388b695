/*
 * Wraps a header layout: a LinearLayout root with an ImageView btnAction and a TextView tvTitle.
 * bind looks both up in that order and returns the holder only if both exist.
 * FragmentCourseLevelBinding calls bind on its header view, so a failure here surfaces while that
 * screen is being bound.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class CourseLevelHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAction;

  @NonNull
  public final TextView tvTitle;

  private CourseLevelHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLevelHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so when tvTitle is missing the error path reports
      // tvTitle rather than btnAction.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here instead of the missing-view error.
      return new CourseLevelHeaderBinding((LinearLayout) rootView, btnAction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
