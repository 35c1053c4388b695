/*
 * Holds typed references to 25 views under a FrameLayout root. They include layouts named
 * firstStageLayout and secondStageLayout, a close button, six images from imageMemory to
 * imageMath, and subscription texts, frames and check icons. bind looks up the ids one at a time
 * in the order of the fields. The first id not found stops the search with a NullPointerException
 * naming its resource. Only when all 25 are present does the private constructor store them, so a
 * built binding has no null field.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class FragmentMathOnboardingImproveBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, not a LinearLayout, so bind's cast requires the view passed in to
   * be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both stage layouts are required, so bind succeeds only if the view tree contains both of them.
   */
  @NonNull
  public final LinearLayout firstStageLayout;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView goalImage;

  @NonNull
  public final RecyclerView improvesRecyclerView;

  @NonNull
  public final Button buttonNextWithChoice;

  @NonNull
  public final Button buttonNextWithoutChoice;

  @NonNull
  public final LinearLayout secondStageLayout;

  /**
   * Uses the same R.id.btnClose constant as the close button in
   * FragmentMathOnboardingAfterSubscriptionBinding, but bind searches only this root.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView imageMemory;

  @NonNull
  public final ImageView imageLogic;

  @NonNull
  public final ImageView imageReaction;

  @NonNull
  public final ImageView imageCriticalThinking;

  @NonNull
  public final ImageView imageProblemsSolving;

  @NonNull
  public final ImageView imageMath;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final FrameLayout mainSubscription;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final TextView mainPeriod;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView subscriptionCheckIcon;

  @NonNull
  public final FrameLayout lifetimeSubscription;

  @NonNull
  public final TextView alternateDuration;

  @NonNull
  public final ImageView lifetimeCheckIcon;

  @NonNull
  public final TextView switcherSubTitle;

  @NonNull
  public final TextView firstOption;

  /**
   * All 25 views are passed by position, and many share a type: eleven ImageViews and seven
   * TextViews. The call in bind must therefore keep this exact order; swapping two views of the
   * same type would compile and store the wrong view in a field.
   */
  private FragmentMathOnboardingImproveBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout firstStageLayout, @NonNull ImageView genderImage,
      @NonNull ImageView goalImage, @NonNull RecyclerView improvesRecyclerView,
      @NonNull Button buttonNextWithChoice, @NonNull Button buttonNextWithoutChoice,
      @NonNull LinearLayout secondStageLayout, @NonNull ImageView btnClose,
      @NonNull ImageView imageMemory, @NonNull ImageView imageLogic,
      @NonNull ImageView imageReaction, @NonNull ImageView imageCriticalThinking,
      @NonNull ImageView imageProblemsSolving, @NonNull ImageView imageMath,
      @NonNull TextView promoText, @NonNull FrameLayout mainSubscription,
      @NonNull TextView mainPrice, @NonNull TextView mainPeriod, @NonNull TextView discountText,
      @NonNull ImageView subscriptionCheckIcon, @NonNull FrameLayout lifetimeSubscription,
      @NonNull TextView alternateDuration, @NonNull ImageView lifetimeCheckIcon,
      @NonNull TextView switcherSubTitle, @NonNull TextView firstOption) {
    this.rootView = rootView;
    this.firstStageLayout = firstStageLayout;
    this.genderImage = genderImage;
    this.goalImage = goalImage;
    this.improvesRecyclerView = improvesRecyclerView;
    this.buttonNextWithChoice = buttonNextWithChoice;
    this.buttonNextWithoutChoice = buttonNextWithoutChoice;
    this.secondStageLayout = secondStageLayout;
    this.btnClose = btnClose;
    this.imageMemory = imageMemory;
    this.imageLogic = imageLogic;
    this.imageReaction = imageReaction;
    this.imageCriticalThinking = imageCriticalThinking;
    this.imageProblemsSolving = imageProblemsSolving;
    this.imageMath = imageMath;
    this.promoText = promoText;
    this.mainSubscription = mainSubscription;
    this.mainPrice = mainPrice;
    this.mainPeriod = mainPeriod;
    this.discountText = discountText;
    this.subscriptionCheckIcon = subscriptionCheckIcon;
    this.lifetimeSubscription = lifetimeSubscription;
    this.alternateDuration = alternateDuration;
    this.lifetimeCheckIcon = lifetimeCheckIcon;
    this.switcherSubTitle = switcherSubTitle;
    this.firstOption = firstOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root passed to bind; every other field is a view found beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentMathOnboardingImproveBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the view that was not found; views after it are not looked up.
    missingId: {
      // Lookups run in field order, so if several views are absent, the error names the earliest
      // one, starting with firstStageLayout.
      id = R.id.firstStageLayout;
      LinearLayout firstStageLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstStageLayout == null) {
        break missingId;
      }

      id = R.id.genderImage;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.goalImage;
      ImageView goalImage = ViewBindings.findChildViewById(rootView, id);
      if (goalImage == null) {
        break missingId;
      }

      // Like every lookup here, this one searches all views below rootView, at any depth.
      id = R.id.improvesRecyclerView;
      RecyclerView improvesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (improvesRecyclerView == null) {
        break missingId;
      }

      id = R.id.buttonNextWithChoice;
      Button buttonNextWithChoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextWithChoice == null) {
        break missingId;
      }

      id = R.id.buttonNextWithoutChoice;
      Button buttonNextWithoutChoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextWithoutChoice == null) {
        break missingId;
      }

      // Views from secondStageLayout onward are looked up only after every earlier view has been
      // found.
      id = R.id.secondStageLayout;
      LinearLayout secondStageLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondStageLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageMemory;
      ImageView imageMemory = ViewBindings.findChildViewById(rootView, id);
      if (imageMemory == null) {
        break missingId;
      }

      id = R.id.imageLogic;
      ImageView imageLogic = ViewBindings.findChildViewById(rootView, id);
      if (imageLogic == null) {
        break missingId;
      }

      id = R.id.imageReaction;
      ImageView imageReaction = ViewBindings.findChildViewById(rootView, id);
      if (imageReaction == null) {
        break missingId;
      }

      id = R.id.imageCriticalThinking;
      ImageView imageCriticalThinking = ViewBindings.findChildViewById(rootView, id);
      if (imageCriticalThinking == null) {
        break missingId;
      }

      id = R.id.imageProblemsSolving;
      ImageView imageProblemsSolving = ViewBindings.findChildViewById(rootView, id);
      if (imageProblemsSolving == null) {
        break missingId;
      }

      id = R.id.imageMath;
      ImageView imageMath = ViewBindings.findChildViewById(rootView, id);
      if (imageMath == null) {
        break missingId;
      }

      id = R.id.promoText;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.mainSubscription;
      // The result is assigned to a FrameLayout variable, so a view with this id of another type
      // throws a ClassCastException rather than being reported as missing.
      FrameLayout mainSubscription = ViewBindings.findChildViewById(rootView, id);
      if (mainSubscription == null) {
        break missingId;
      }

      id = R.id.mainPrice;
      TextView mainPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPrice == null) {
        break missingId;
      }

      id = R.id.mainPeriod;
      TextView mainPeriod = ViewBindings.findChildViewById(rootView, id);
      if (mainPeriod == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.subscriptionCheckIcon;
      ImageView subscriptionCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckIcon == null) {
        break missingId;
      }

      id = R.id.lifetimeSubscription;
      // Same type rule as mainSubscription: this id must belong to a FrameLayout or one of its
      // subclasses.
      FrameLayout lifetimeSubscription = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeSubscription == null) {
        break missingId;
      }

      id = R.id.alternateDuration;
      TextView alternateDuration = ViewBindings.findChildViewById(rootView, id);
      if (alternateDuration == null) {
        break missingId;
      }

      id = R.id.lifetimeCheckIcon;
      ImageView lifetimeCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeCheckIcon == null) {
        break missingId;
      }

      id = R.id.switcherSubTitle;
      TextView switcherSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (switcherSubTitle == null) {
        break missingId;
      }

      id = R.id.firstOption;
      TextView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all 25 lookups succeed. A root of another
      // type throws a ClassCastException.
      return new FragmentMathOnboardingImproveBinding((FrameLayout) rootView, firstStageLayout,
          genderImage, goalImage, improvesRecyclerView, buttonNextWithChoice, buttonNextWithoutChoice,
          secondStageLayout, btnClose, imageMemory, imageLogic, imageReaction, imageCriticalThinking,
          imageProblemsSolving, imageMath, promoText, mainSubscription, mainPrice, mainPeriod,
          discountText, subscriptionCheckIcon, lifetimeSubscription, alternateDuration, lifetimeCheckIcon,
          switcherSubTitle, firstOption);
    }
    // getResourceName yields the full name, such as package:id/firstOption, and the thrown
    // NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
