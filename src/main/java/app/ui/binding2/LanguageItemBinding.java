/*
 * Holds typed references to the views of the language row layout: a checkbox and a text view under
 * a LinearLayout root. inflate builds the row from item_settings_language and passes its root to
 * bind. bind finds each child by id in a fixed order and returns a binding only when both were
 * found; otherwise it throws an exception naming the first missing id. Every field is set once in
 * the private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox languageCheckBox;

  @NonNull
  public final TextView name;

  private LanguageItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox languageCheckBox,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.languageCheckBox = languageCheckBox;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and attaching
   * happens separately below. When attachToParent is true the parent must be non-null, because
   * addView is then called on it.
   */
  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. For example, a found checkbox but a missing name leaves id at R.id.name, so the message
    // ends with a name like <package>:id/name.
    missingId: {
      id = R.id.languageCheckBox;
      CheckBox languageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (languageCheckBox == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LanguageItemBinding((LinearLayout) rootView, languageCheckBox, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
