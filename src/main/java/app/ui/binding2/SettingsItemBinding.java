/*
 * Binds one settings row: a hint layout, an icon, a switch and a name label under a LinearLayout
 * root. inflate inflates item_settings and passes the root to bind. bind checks the four children
 * in a fixed order and builds the binding only when all are present. Otherwise it throws with the
 * resource name of the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final SwitchCompat switchSetting;

  @NonNull
  public final TextView tvName;

  private SettingsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hintLayout,
      @NonNull ImageView settingsIcon, @NonNull SwitchCompat switchSetting,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.hintLayout = hintLayout;
    this.settingsIcon = settingsIcon;
    this.switchSetting = switchSetting;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   * Inflation itself never attaches the row, so it is added to the parent at most once.
   */
  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // The lookup order decides which id is reported. If both switchSetting and tvName are missing,
    // the break at the switch leaves id at R.id.switchSetting, and tvName is never checked.
    missingId: {
      id = R.id.hintLayout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.switchSetting;
      SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new SettingsItemBinding((LinearLayout) rootView, hintLayout, settingsIcon,
          switchSetting, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
