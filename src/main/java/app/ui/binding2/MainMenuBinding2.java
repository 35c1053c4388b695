/*
 * Binds the main menu layout, rooted in a ConstraintLayout: its buttons, a settings image, a
 * scroll container, a logo, a title and a RecyclerView. bind looks up each child by ID in a fixed
 * order and returns a full instance only when all are found. Otherwise it throws with the resource
 * name of the first missing child. The root is also exposed as contentRoot, so contentRoot and
 * getRoot refer to the same view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class MainMenuBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCourses;

  @NonNull
  public final Button btnDisableAd;

  @NonNull
  public final Button btnLearn;

  @NonNull
  public final Button btnMoreGames;

  /**
   * Unlike the Button fields, only the ImageView type is required here. The layout must declare a
   * view of that type under this ID, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final Button btnStartTest;

  @NonNull
  public final Button btnTraining;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView imvLogoSmall;

  @NonNull
  public final RecyclerView recyclerViewGamesRedesign;

  @NonNull
  public final TextView tvTitleSmall;

  private MainMenuBinding2(@NonNull ConstraintLayout rootView, @NonNull Button btnCourses,
      @NonNull Button btnDisableAd, @NonNull Button btnLearn, @NonNull Button btnMoreGames,
      @NonNull ImageView btnSettings, @NonNull Button btnStartTest, @NonNull Button btnTraining,
      @NonNull NestedScrollView content, @NonNull ConstraintLayout contentRoot,
      @NonNull ImageView imvLogoSmall, @NonNull RecyclerView recyclerViewGamesRedesign,
      @NonNull TextView tvTitleSmall) {
    this.rootView = rootView;
    this.btnCourses = btnCourses;
    this.btnDisableAd = btnDisableAd;
    this.btnLearn = btnLearn;
    this.btnMoreGames = btnMoreGames;
    this.btnSettings = btnSettings;
    this.btnStartTest = btnStartTest;
    this.btnTraining = btnTraining;
    this.content = content;
    this.contentRoot = contentRoot;
    this.imvLogoSmall = imvLogoSmall;
    this.recyclerViewGamesRedesign = recyclerViewGamesRedesign;
    this.tvTitleSmall = tvTitleSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Eleven lookups run in declaration order, plus one cast of the root for contentRoot. Each null
   * result breaks out of the labeled block with id holding the ID just tried.
   */
  @NonNull
  public static MainMenuBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCourses;
      // findChildViewById returns a generic type, so each assignment to a typed local casts. A
      // view of the wrong class under a correct ID therefore fails with ClassCastException instead
      // of the missing-view message.
      Button btnCourses = ViewBindings.findChildViewById(rootView, id);
      if (btnCourses == null) {
        break missingId;
      }

      id = R.id.btnDisableAd;
      Button btnDisableAd = ViewBindings.findChildViewById(rootView, id);
      if (btnDisableAd == null) {
        break missingId;
      }

      id = R.id.btnLearn;
      Button btnLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.btnMoreGames;
      Button btnMoreGames = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreGames == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnStartTest;
      Button btnStartTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTest == null) {
        break missingId;
      }

      id = R.id.btnTraining;
      Button btnTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnTraining == null) {
        break missingId;
      }

      // This ID comes from a different R class than the others; the lookup succeeds only if it
      // equals the ID the layout gives its scroll view.
      id = com.aldatra.remoteconfig.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only after btnCourses through content are all present; a root that is not a
      // ConstraintLayout throws here.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.imvLogoSmall;
      ImageView imvLogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (imvLogoSmall == null) {
        break missingId;
      }

      id = R.id.recyclerViewGamesRedesign;
      RecyclerView recyclerViewGamesRedesign = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGamesRedesign == null) {
        break missingId;
      }

      id = R.id.tvTitleSmall;
      TextView tvTitleSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSmall == null) {
        break missingId;
      }

      return new MainMenuBinding2((ConstraintLayout) rootView, btnCourses, btnDisableAd, btnLearn,
          btnMoreGames, btnSettings, btnStartTest, btnTraining, content, contentRoot, imvLogoSmall,
          recyclerViewGamesRedesign, tvTitleSmall);
    }
    // For example, with every view present except tvTitleSmall, the last break leaves id at that
    // ID and the message ends in ":id/tvTitleSmall".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
