/*
 * Holds a FrameLayout root and the TextView found under textView in level_item_secondary_text.
 * inflate builds the tree and hands its root to bind. bind throws with the ID's name when the text
 * view is absent instead of returning a binding with a missing view.
 */
package com.aldatra.courses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class LevelItemSecondaryTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private LevelItemSecondaryTextBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelItemSecondaryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than the parent, which only
    // supplies layout parameters. The later addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.level_item_secondary_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelItemSecondaryTextBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the constructor and reaches the throw with id still set to R.id.textView.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LevelItemSecondaryTextBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
