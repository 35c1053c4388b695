/*
 * Binds a screen rooted at a FrameLayout to its back button, a LinearLayout under the howToPlay id
 * and the toolbar title. bind finds the three children below the root in that order and throws
 * naming the first missing id. Otherwise it builds the binding with every field non-null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class HowToPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout howToPlay;

  @NonNull
  public final TextView toolbarTitle;

  private HowToPlayBinding(@NonNull FrameLayout root, @NonNull ImageView backButton,
      @NonNull LinearLayout howToPlay, @NonNull TextView toolbarTitle) {
    this.root = root;
    this.backButton = backButton;
    this.howToPlay = howToPlay;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HowToPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.howToPlay;
      LinearLayout howToPlay = ViewBindings.findChildViewById(rootView, id);
      if (howToPlay == null) {
        break missingId;
      }

      // The field toolbarTitle is found by the id toolbar_title.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the inflated root is another
      // type.
      return new HowToPlayBinding((FrameLayout) rootView, backButton, howToPlay, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
