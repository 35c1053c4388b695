/*
 * Binds a card-shaped list item that shows two text views, name and score, either on an existing
 * view or on one inflated from its layout. inflate creates the view without attaching it, adds it
 * to the parent itself when asked, and then hands it to bind. bind casts the root to CardView and
 * looks up both text views, throwing a NullPointerException that names the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class GameModeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind casts the root into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  private GameModeItemBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView name, @NonNull TextView score) {
    this.rootView = rootView;
    this.card = card;
    this.name = name;
    this.score = score;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GameModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false returns the item's own root instead of the parent,
    // which bind needs for its CardView cast; the parent still supplies the layout params.
    View root = inflater.inflate(
        com.aldatra.apps.multiplication.table.times.premium.R.layout.item_table_of_grow_game_mode,
        parent, false);
    if (attachToParent) {
      // Attaching is done here by hand so that the view passed to bind is always the inflated
      // root, whichever flag the caller chose.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameModeItemBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup block, so a root that is not a CardView fails with
    // ClassCastException before any id is checked.
    CardView card = (CardView) rootView;

    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.aldatra.apps.multiplication.table.times.premium.R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new GameModeItemBinding((CardView) rootView, card, name, score);
    }
    // id holds the id of whichever lookup came up empty: name if it was missing, otherwise score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
