/*
 * Binds one item of an exercise list whose root is a CardView holding an image, a lock image and
 * two text views. inflate builds the item from its layout under a given parent and passes it to
 * bind. bind casts the root, then finds each child by ID, throwing with the name of the first one
 * missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.remoteconfig.R;

public final class MoreExerciseItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageLocker;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  private MoreExerciseItemBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull ImageView image, @NonNull ImageView imageLocker, @NonNull TextView name,
      @NonNull TextView score) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.image = image;
    this.imageLocker = imageLocker;
    this.name = name;
    this.score = score;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the card itself with layout parameters taken from
    // parent. When attachToParent is true, the card is then added to parent by hand, so it is
    // attached at most once.
    View root = inflater.inflate(
        com.aldatra.apps.multiplication.table.times.premium.R.layout.item_more_exercise, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreExerciseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before a missing child could be reported. cardRoot and rootView are the
      // same object.
      CardView cardRoot = (CardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.imageLocker;
      ImageView imageLocker = ViewBindings.findChildViewById(rootView, id);
      if (imageLocker == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new MoreExerciseItemBinding((CardView) rootView, cardRoot, image, imageLocker, name,
          score);
    }
    // id is assigned before every break, so it names the child whose lookup returned null, for
    // example ":id/score" when only score is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
