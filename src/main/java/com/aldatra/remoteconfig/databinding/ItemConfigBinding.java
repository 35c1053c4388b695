/*
 * Binds one row of the config list: bind looks up the name text, the value text and the switch
 * inside a given root and wraps them with that root, which must be a LinearLayout. The lookups run
 * in that order. The first lookup that finds nothing leaves the block early and throws a
 * NullPointerException naming that view's resource. inflate builds the row from
 * R.layout.item_config without attaching it, adds it to the parent only when asked, and then binds
 * it.
 */
package com.aldatra.remoteconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class ItemConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final SwitchCompat switchSetting;

  private ItemConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView valueText, @NonNull SwitchCompat switchSetting) {
    this.rootView = rootView;
    this.name = name;
    this.valueText = valueText;
    this.switchSetting = switchSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the row itself rather than the parent, so bind
    // gets the row root; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfigBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error names the view that was missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.switchSetting;
      SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      return new ItemConfigBinding((LinearLayout) rootView, name, valueText, switchSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
