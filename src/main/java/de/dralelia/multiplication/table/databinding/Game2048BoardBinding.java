/*
 * Gives typed access to the 2048 board layout: score and best-score labels, a restart image and
 * the Main2048View game view. bind searches the given LinearLayout root for the four IDs in order
 * and throws on the first one that is absent, so a returned binding holds all four views.
 */
package de.dralelia.multiplication.table.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;
import de.dralelia.multiplication.table.ui.other_games.game2048.view.Main2048View;

public final class Game2048BoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvBestScore;

  @NonNull
  public final ImageView btnRestart;

  /**
   * The game view field; findChildViewById's generic result is assigned to this type, so a view of
   * another type under this ID fails with ClassCastException at the lookup.
   */
  @NonNull
  public final Main2048View mainView;

  private Game2048BoardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvScore,
      @NonNull TextView tvBestScore, @NonNull ImageView btnRestart,
      @NonNull Main2048View mainView) {
    this.rootView = rootView;
    this.tvScore = tvScore;
    this.tvBestScore = tvBestScore;
    this.btnRestart = btnRestart;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Game2048BoardBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so the error path after the block can name the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvBestScore;
      TextView tvBestScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBestScore == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      ImageView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.mainView;
      Main2048View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast fails otherwise.
      return new Game2048BoardBinding((LinearLayout) rootView, tvScore, tvBestScore, btnRestart,
          mainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
