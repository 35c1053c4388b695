/*
 * Binds a course list item whose whole layout is a single CoursesEntryView, so the root and its
 * only field are the same view. inflate creates the view from the item layout and hands it to
 * bind, which only checks for null and casts.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.courses.view.CoursesEntryView;

public final class CourseItemBinding implements ViewBinding {
  @NonNull
  private final CoursesEntryView rootView;

  @NonNull
  public final CoursesEntryView courseEntryView;

  private CourseItemBinding(@NonNull CoursesEntryView rootView,
      @NonNull CoursesEntryView courseEntryView) {
    this.rootView = rootView;
    this.courseEntryView = courseEntryView;
  }

  @Override
  @NonNull
  public CoursesEntryView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters, but it returns
    // the new view rather than the parent, which is the view bind needs. Attaching is then done by
    // hand when asked.
    View root = inflater.inflate(R.layout.item_multiplication_table_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseItemBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what stops a null root from producing a
    // binding, since casting null would otherwise succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoursesEntryView courseEntryView = (CoursesEntryView) rootView;

    return new CourseItemBinding((CoursesEntryView) rootView, courseEntryView);
  }
}
