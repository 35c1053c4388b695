/*
 * Gives typed access to the course-level screen: a LinearLayout root with an included header, a
 * RecyclerView and a continue button. bind finds the header view and binds its children through
 * CourseLevelHeaderBinding, then finds the list and the button. It builds the holder only when all
 * of them are present.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class FragmentCourseLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CourseLevelHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnContinue;

  private FragmentCourseLevelBinding(@NonNull LinearLayout rootView,
      @NonNull CourseLevelHeaderBinding header, @NonNull RecyclerView recyclerView,
      @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // Requested as a plain View because only the header's root is needed here; its children are
      // resolved by the nested bind below.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before recyclerView is looked up. A header missing btnAction or
      // tvTitle therefore throws from CourseLevelHeaderBinding, even if recyclerView is also
      // absent. The nested bind also requires the header's root to be a LinearLayout.
      CourseLevelHeaderBinding binding_header = CourseLevelHeaderBinding.bind(header);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      return new FragmentCourseLevelBinding((LinearLayout) rootView, binding_header, recyclerView,
          btnContinue);
    }
    // Reached only when the header, recyclerView or btnContinue itself is missing; id then names
    // whichever of the three failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
