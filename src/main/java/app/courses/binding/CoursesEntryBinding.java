/*
 * View binding for the courses_entry layout. inflate builds the view tree, adds it to the parent
 * if asked, and passes the root to bind. bind looks up the eight child views by ID in a fixed
 * order. The first one it cannot find stops the lookup with a NullPointerException naming that ID.
 * Otherwise the constructor keeps a reference to each view, and getRoot returns the
 * ConstraintLayout root.
 */
package app.courses.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.courses.R;

public final class CoursesEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout card;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final Button actionButton;

  private CoursesEntryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout card,
      @NonNull ImageView ivIcon, @NonNull TextView title, @NonNull TextView description,
      @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView percentText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.card = card;
    this.ivIcon = ivIcon;
    this.title = title;
    this.description = description;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursesEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so bind always gets the
    // layout's own root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.courses_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursesEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still set to the view just missed, and skips the
    // return, so the code after the block can name that view.
    missingId: {
      id = R.id.card;
      FrameLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new CoursesEntryBinding((ConstraintLayout) rootView, card, ivIcon, title, description,
          progressLayout, progressBar, percentText, actionButton);
    }
    // getResourceName turns the numeric ID into its package, type and entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
