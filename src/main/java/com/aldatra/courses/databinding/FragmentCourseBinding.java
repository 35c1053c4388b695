/*
 * Binds a course screen: a LinearLayout root holding an included header, wrapped as its own
 * CourseHeaderBinding, and a RecyclerView. bind resolves the header first and the list second.
 */
package com.aldatra.courses.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class FragmentCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CourseHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCourseBinding(@NonNull LinearLayout rootView, @NonNull CourseHeaderBinding header,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // id names the lookup under way, so a break leaves it on the missing child.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own bind checks its button and title and throws its own exception naming
      // them, before the recyclerView lookup runs.
      CourseHeaderBinding binding_header = CourseHeaderBinding.bind(header);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new FragmentCourseBinding((LinearLayout) rootView, binding_header, recyclerView);
    }
    // Reached only through a break, with id on the header or the recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
