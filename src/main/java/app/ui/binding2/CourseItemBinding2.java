/*
 * Wraps the course item layout, whose top view is itself a CoursesEntryView, so no child lookups
 * are needed. inflate builds the view and passes it to bind. bind casts the root and stores the
 * same object twice, as the root and as entryView.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.courses.view.CoursesEntryView;

public final class CourseItemBinding2 implements ViewBinding {
  @NonNull
  private final CoursesEntryView rootView;

  @NonNull
  public final CoursesEntryView entryView;

  private CourseItemBinding2(@NonNull CoursesEntryView rootView,
      @NonNull CoursesEntryView entryView) {
    this.rootView = rootView;
    this.entryView = entryView;
  }

  @Override
  @NonNull
  public CoursesEntryView getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the new item view rather than parent, which is
    // what bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseItemBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException. Both fields end up holding
    // this one object.
    CoursesEntryView entryView = (CoursesEntryView) rootView;
    return new CourseItemBinding2((CoursesEntryView) rootView, entryView);
  }
}
