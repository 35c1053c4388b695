/*
 * Holds typed references to a header layout's LinearLayout root, its ImageView button and its
 * TextView title, all found by id once in bind.
 */
package com.aldatra.courses.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class CourseHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final TextView title;

  private CourseHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView button,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing;
    // button is checked before title.
    int id;
    missingId: {
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both views exist here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new CourseHeaderBinding((LinearLayout) rootView, button, title);
    }
    // The missing view's resource name goes into the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
