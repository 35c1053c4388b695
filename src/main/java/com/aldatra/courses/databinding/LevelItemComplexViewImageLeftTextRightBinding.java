/*
 * Wraps a LinearLayout root with two ImageViews and a TextView found under mainImage,
 * descriptionImage and textView. inflate creates the tree from
 * level_item_complex_view_image_left_text_right and passes its root to bind. bind fills all three
 * fields or throws naming the absent ID, so no binding exists with a view unset.
 */
package com.aldatra.courses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class LevelItemComplexViewImageLeftTextRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView textView;

  private LevelItemComplexViewImageLeftTextRightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainImage, @NonNull ImageView descriptionImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.descriptionImage = descriptionImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelItemComplexViewImageLeftTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, while the parent still
    // supplies layout parameters. The later addView attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.level_item_complex_view_image_left_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelItemComplexViewImageLeftTextRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run mainImage, descriptionImage, textView; when more than one is absent, the
      // exception names the first of these.
      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.descriptionImage;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LevelItemComplexViewImageLeftTextRightBinding((LinearLayout) rootView, mainImage,
          descriptionImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
