/*
 * Binds a game board screen rooted at a RelativeLayout to its board container, clock icon, lives
 * view, table view, and next-number and timer texts. bind finds the six children in order below
 * the root and throws with the first missing id's resource name; otherwise it builds the binding
 * with every field non-null. liveView and tableView have custom view types, so the views under
 * those ids must be of those classes.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

import de.dralelia.multiplication.table.ui.other_games.tableofgrow.view.TableOfGrowLivesView;
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.view.TableOfGrowTableView;

public final class TableOfGrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout boardContainer;

  @NonNull
  public final ImageView icClock;

  /**
   * Found by the id live_view. The view there must be a TableOfGrowLivesView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TableOfGrowLivesView liveView;

  /**
   * Same rule as liveView: the view under tableView must be a TableOfGrowTableView or a subclass.
   */
  @NonNull
  public final TableOfGrowTableView tableView;

  @NonNull
  public final TextView tvNextNumber;

  @NonNull
  public final TextView tvTimer;

  private TableOfGrowBinding(@NonNull RelativeLayout root, @NonNull FrameLayout boardContainer,
      @NonNull ImageView icClock, @NonNull TableOfGrowLivesView liveView,
      @NonNull TableOfGrowTableView tableView, @NonNull TextView tvNextNumber,
      @NonNull TextView tvTimer) {
    this.root = root;
    this.boardContainer = boardContainer;
    this.icClock = icClock;
    this.liveView = liveView;
    this.tableView = tableView;
    this.tvNextNumber = tvNextNumber;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TableOfGrowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.boardContainer;
      FrameLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.ic_clock;
      ImageView icClock = ViewBindings.findChildViewById(rootView, id);
      if (icClock == null) {
        break missingId;
      }

      id = R.id.live_view;
      TableOfGrowLivesView liveView = ViewBindings.findChildViewById(rootView, id);
      if (liveView == null) {
        break missingId;
      }

      id = R.id.tableView;
      TableOfGrowTableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      // These ids use underscores, tv_next_number and tv_timer, while the fields are camel case,
      // so renaming in the layout means changing these constants, not the fields.
      id = R.id.tv_next_number;
      TextView tvNextNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNextNumber == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even when all six children exist.
      return new TableOfGrowBinding((RelativeLayout) rootView, boardContainer, icClock, liveView,
          tableView, tvNextNumber, tvTimer);
    }
    // id holds whichever lookup broke out first; with tableView and tv_timer both absent, the
    // message names package:id/tableView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
