/*
 * Binds the main menu screen. Its ConstraintLayout root holds start and statistics buttons, three
 * image-and-label pairs, complexity and statistics labels, a statistics list and a nested toolbar
 * binding. bind looks up the children by id in a fixed order, takes the root itself as rootLayout,
 * and delegates the toolbar's own children to TitleBarBinding.bind. The constructor runs only
 * after every lookup in this class returns non-null. Otherwise the first missing id is reported in
 * a NullPointerException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class MainMenuBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button startButton;

  public final ImageView statisticsButton;

  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final ImageView einsteinImageView;

  public final TextView einsteinLabel;

  public final ImageView graduatedImageView;

  public final TextView graduatedLabel;

  public final TextView labelComplexity;

  public final TextView labelStatistics;

  public final RecyclerView statisticsRecycler;

  public final ImageView studentImageView;

  public final TextView studentLabel;

  /**
   * A nested binding built from the toolbar view that bind finds, rather than a view itself.
   */
  public final TitleBarBinding toolbarBinding;

  private MainMenuBinding(ConstraintLayout rootView, Button startButton,
      ImageView statisticsButton, ConstraintLayout rootLayout,
      ConstraintLayout contentLayout, ImageView einsteinImageView,
      TextView einsteinLabel, ImageView graduatedImageView,
      TextView graduatedLabel, TextView labelComplexity,
      TextView labelStatistics, RecyclerView statisticsRecycler,
      ImageView studentImageView, TextView studentLabel,
      TitleBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.statisticsButton = statisticsButton;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.einsteinImageView = einsteinImageView;
    this.einsteinLabel = einsteinLabel;
    this.graduatedImageView = graduatedImageView;
    this.graduatedLabel = graduatedLabel;
    this.labelComplexity = labelComplexity;
    this.labelStatistics = labelStatistics;
    this.statisticsRecycler = statisticsRecycler;
    this.studentImageView = studentImageView;
    this.studentLabel = studentLabel;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainMenuBinding bind(View rootView) {
    // Set before each lookup so that, after a break, the message names the id that failed.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.btnStatistics;
      ImageView statisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (statisticsButton == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so rootLayout is the root cast. A root
      // of another type throws ClassCastException here, after the two button lookups.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Unlike its neighbours, this id comes from the remoteconfig R class rather than the app's
      // R.
      id = com.aldatra.remoteconfig.R.id.content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.einsteinImageView;
      ImageView einsteinImageView = ViewBindings.findChildViewById(rootView, id);
      if (einsteinImageView == null) {
        break missingId;
      }

      // Ids ending in LabelTextView fill fields named without that suffix, here einsteinLabel.
      id = R.id.einsteinLabelTextView;
      TextView einsteinLabel = ViewBindings.findChildViewById(rootView, id);
      if (einsteinLabel == null) {
        break missingId;
      }

      id = R.id.graduatedImageView;
      ImageView graduatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (graduatedImageView == null) {
        break missingId;
      }

      id = R.id.graduatedLabelTextView;
      TextView graduatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (graduatedLabel == null) {
        break missingId;
      }

      id = R.id.labelComplexity;
      TextView labelComplexity = ViewBindings.findChildViewById(rootView, id);
      if (labelComplexity == null) {
        break missingId;
      }

      id = R.id.labelStatistics;
      TextView labelStatistics = ViewBindings.findChildViewById(rootView, id);
      if (labelStatistics == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class sets no adapter or layout manager.
      id = R.id.statisticsRecycler;
      RecyclerView statisticsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (statisticsRecycler == null) {
        break missingId;
      }

      id = R.id.studentImageView;
      ImageView studentImageView = ViewBindings.findChildViewById(rootView, id);
      if (studentImageView == null) {
        break missingId;
      }

      id = R.id.studentLabelTextView;
      TextView studentLabel = ViewBindings.findChildViewById(rootView, id);
      if (studentLabel == null) {
        break missingId;
      }

      // This method checks only that the toolbar is present. Whatever TitleBarBinding.bind
      // requires of its children is decided inside that call, outside this method's break checks.
      id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding toolbarBinding = TitleBarBinding.bind(toolbar);

      // rootView and rootLayout receive the same object.
      return new MainMenuBinding((ConstraintLayout) rootView, startButton, statisticsButton,
          rootLayout, contentLayout, einsteinImageView, einsteinLabel, graduatedImageView,
          graduatedLabel, labelComplexity, labelStatistics, statisticsRecycler, studentImageView,
          studentLabel, toolbarBinding);
    }
    // getResourceName renders the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
