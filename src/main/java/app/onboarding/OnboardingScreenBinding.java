/*
 * Collects the twenty-three child views of one ConstraintLayout-rooted screen into typed final
 * fields, among them ten texts, four frames, a button, two images, two guidelines, two spacers, a
 * list and a switch. There is no inflate method, so the caller inflates the layout and hands its
 * root to bind. bind fetches each child by resource id in a fixed sequence and builds the object
 * only once all are found, so every field is non-null after construction. The first missing id
 * stops the search and is reported by name in a NullPointerException.
 */
package app.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class OnboardingScreenBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the children it is private and needs no lookup, since it is
   * the view bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final TextView descriptionText;

  /**
   * Guideline is a ConstraintLayout helper that positions constraints and draws nothing, yet it is
   * still a required child here, and bind fails if it is absent.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final FrameLayout listFrame;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView noteText;

  /**
   * This is the AppCompat SwitchCompat, not the platform Switch; the assignment in bind throws
   * ClassCastException if the view with that id is of another type.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final Space toggleSpacer;

  @NonNull
  public final TextView toggleTitle;

  @NonNull
  public final TextView toggleSubtitle;

  /**
   * Private and reached only from bind. Many parameters share a type, such as the ten TextViews,
   * so a swapped argument would still compile and bind the wrong view; the call in bind must keep
   * the same order as this list.
   */
  private OnboardingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout headerFrame, @NonNull TextView titleText, @NonNull Button nextButton,
      @NonNull TextView subtitleText, @NonNull Space topSpacer, @NonNull TextView descriptionText,
      @NonNull Guideline startGuideline, @NonNull ImageView heroImage,
      @NonNull FrameLayout contentFrame, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull FrameLayout listFrame,
      @NonNull RecyclerView itemsList, @NonNull Guideline endGuideline,
      @NonNull ImageView secondaryImage, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull TextView noteText, @NonNull SwitchCompat toggleSwitch,
      @NonNull FrameLayout footerFrame, @NonNull Space toggleSpacer, @NonNull TextView toggleTitle,
      @NonNull TextView toggleSubtitle) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.titleText = titleText;
    this.nextButton = nextButton;
    this.subtitleText = subtitleText;
    this.topSpacer = topSpacer;
    this.descriptionText = descriptionText;
    this.startGuideline = startGuideline;
    this.heroImage = heroImage;
    this.contentFrame = contentFrame;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.listFrame = listFrame;
    this.itemsList = itemsList;
    this.endGuideline = endGuideline;
    this.secondaryImage = secondaryImage;
    this.captionText = captionText;
    this.footerText = footerText;
    this.noteText = noteText;
    this.toggleSwitch = toggleSwitch;
    this.footerFrame = footerFrame;
    this.toggleSpacer = toggleSpacer;
    this.toggleTitle = toggleTitle;
    this.toggleSubtitle = toggleSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a root already inflated from the matching layout; the method searches below it and never
   * inflates anything itself.
   */
  @NonNull
  public static OnboardingScreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, and each sets id before searching, so on a null result the break
    // leaves id naming the missing view. For example, if the layout lacked only the next button
    // and the switch, the error would name the button's id, because its lookup comes first and the
    // switch is never searched.
    missingId: {
      id = R.id.l;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.m;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.n;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.o;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.p;
      Space topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.w;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.H;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.U;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.W;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.X;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.Z;
      FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = R.id.k0;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.p0;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.r0;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.s0;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.t0;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.u0;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.v0;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.w0;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = R.id.x0;
      Space toggleSpacer = ViewBindings.findChildViewById(rootView, id);
      if (toggleSpacer == null) {
        break missingId;
      }

      id = R.id.y0;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      id = R.id.z0;
      TextView toggleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleSubtitle == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast of the root is the only check left and
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new OnboardingScreenBinding((ConstraintLayout) rootView, headerFrame, titleText,
          nextButton, subtitleText, topSpacer, descriptionText, startGuideline, heroImage,
          contentFrame, primaryText, secondaryText, listFrame, itemsList, endGuideline,
          secondaryImage, captionText, footerText, noteText, toggleSwitch, footerFrame,
          toggleSpacer, toggleTitle, toggleSubtitle);
    }
    // getResourceName resolves the numeric id into its package, type and entry name, so the
    // message shows which view is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
