/*
 * Holds the search field, default button and list of the local config screen, all found inside a
 * LinearLayout root. bind looks them up in that order and throws a NullPointerException naming the
 * first missing id. Otherwise it returns a binding whose fields are all non-null.
 */
package com.aldatra.remoteconfig.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class ActivityLocalConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Button defaultButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityLocalConfigBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchEditText, @NonNull Button defaultButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.defaultButton = defaultButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and be a LinearLayout, because the constructor call casts
   * it. Each break leaves the failing id in id for the message.
   */
  @NonNull
  public static ActivityLocalConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.defaultButton;
      Button defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityLocalConfigBinding((LinearLayout) rootView, searchEditText, defaultButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, without defaultButton the message ends with that id's full resource name,
    // because id still holds it at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
