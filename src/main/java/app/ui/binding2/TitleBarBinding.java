/*
 * Binds a title bar layout rooted at a FrameLayout to its back button and title text. bind finds
 * both below the root and throws naming the first one missing; otherwise it returns a binding
 * whose fields are non-null.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvTitle;

  private TitleBarBinding(@NonNull FrameLayout root, @NonNull ImageView backButton,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.backButton = backButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the root is another type. If
      // backButton is missing, the break happens before tvTitle is looked up, so only backButton
      // is named.
      return new TitleBarBinding((FrameLayout) rootView, backButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
