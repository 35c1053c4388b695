/*
 * Holds typed references to the views of the math onboarding subscription screen, found by id
 * inside a layout that is already inflated. The static bind method is the only way to build it: it
 * looks up the nineteen child views in a fixed order and throws at the first one absent. When all
 * are found, it passes them with the root to the private constructor. The root must be a
 * LinearLayout, and getRoot hands back that same view.
 */
package com.aldatra.math.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.math.onboarding.R;

public final class FragmentMathOnboardingSubscriptionBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as a LinearLayout; bind
   * fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView helpBtn;

  @NonNull
  public final TextView playWithAi;

  @NonNull
  public final RecyclerView promoGamesRecyclerView;

  @NonNull
  public final FrameLayout mainSubscription;

  @NonNull
  public final TextView subscriptionTrial;

  @NonNull
  public final TextView subscriptionPeriod;

  @NonNull
  public final TextView subscriptionPayThen;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView subscriptionCheckIcon;

  @NonNull
  public final FrameLayout lifetimeSubscription;

  @NonNull
  public final ImageView lifetimeCheckIcon;

  /**
   * Declared as plain View, so the lookup for it in bind accepts a view of any class that carries
   * this id.
   */
  @NonNull
  public final View switcherMargin;

  @NonNull
  public final LinearLayout switcherLayout;

  @NonNull
  public final TextView switcherTitle;

  @NonNull
  public final TextView switcherSubTitle;

  /**
   * The AppCompat switch class, so the layout must declare this exact class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat autorenewSwitcher;

  @NonNull
  public final Button btnStart;

  /**
   * Private, so bind is the only way in; it stores the references as given and checks nothing,
   * because bind has already rejected every null.
   */
  private FragmentMathOnboardingSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView btnClose, @NonNull ImageView helpBtn,
      @NonNull TextView playWithAi, @NonNull RecyclerView promoGamesRecyclerView,
      @NonNull FrameLayout mainSubscription, @NonNull TextView subscriptionTrial,
      @NonNull TextView subscriptionPeriod, @NonNull TextView subscriptionPayThen,
      @NonNull TextView discountText, @NonNull ImageView subscriptionCheckIcon,
      @NonNull FrameLayout lifetimeSubscription, @NonNull ImageView lifetimeCheckIcon,
      @NonNull View switcherMargin, @NonNull LinearLayout switcherLayout,
      @NonNull TextView switcherTitle, @NonNull TextView switcherSubTitle,
      @NonNull SwitchCompat autorenewSwitcher, @NonNull Button btnStart) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnClose = btnClose;
    this.helpBtn = helpBtn;
    this.playWithAi = playWithAi;
    this.promoGamesRecyclerView = promoGamesRecyclerView;
    this.mainSubscription = mainSubscription;
    this.subscriptionTrial = subscriptionTrial;
    this.subscriptionPeriod = subscriptionPeriod;
    this.subscriptionPayThen = subscriptionPayThen;
    this.discountText = discountText;
    this.subscriptionCheckIcon = subscriptionCheckIcon;
    this.lifetimeSubscription = lifetimeSubscription;
    this.lifetimeCheckIcon = lifetimeCheckIcon;
    this.switcherMargin = switcherMargin;
    this.switcherLayout = switcherLayout;
    this.switcherTitle = switcherTitle;
    this.switcherSubTitle = switcherSubTitle;
    this.autorenewSwitcher = autorenewSwitcher;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the root of the inflated subscription layout and is a LinearLayout.
   * Each required id is looked up in turn, and the first null result leaves the labelled block.
   * Only when all nineteen are found does this construct the binding.
   */
  @NonNull
  public static FragmentMathOnboardingSubscriptionBinding bind(@NonNull View rootView) {
    // Declared outside the block and reassigned before each lookup, so after a break it still
    // holds the id that was not found, which the error message needs.
    int id;
    // A labelled block instead of nested ifs: each break skips every later lookup and the
    // constructor call, landing on the throw below.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest. With both btnClose and btnStart gone, the message reports btnClose.
      id = R.id.backBtn;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast at this assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.helpBtn;
      ImageView helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.playWithAi;
      TextView playWithAi = ViewBindings.findChildViewById(rootView, id);
      if (playWithAi == null) {
        break missingId;
      }

      id = R.id.promoGamesRecyclerView;
      RecyclerView promoGamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (promoGamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainSubscription;
      FrameLayout mainSubscription = ViewBindings.findChildViewById(rootView, id);
      if (mainSubscription == null) {
        break missingId;
      }

      id = R.id.subscriptionTrial;
      TextView subscriptionTrial = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTrial == null) {
        break missingId;
      }

      id = R.id.subscriptionPeriod;
      TextView subscriptionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPeriod == null) {
        break missingId;
      }

      id = R.id.subscriptionPayThen;
      TextView subscriptionPayThen = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPayThen == null) {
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
      FrameLayout lifetimeSubscription = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeSubscription == null) {
        break missingId;
      }

      id = R.id.lifetimeCheckIcon;
      ImageView lifetimeCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeCheckIcon == null) {
        break missingId;
      }

      id = R.id.switcherMargin;
      View switcherMargin = ViewBindings.findChildViewById(rootView, id);
      if (switcherMargin == null) {
        break missingId;
      }

      id = R.id.switcherLayout;
      LinearLayout switcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (switcherLayout == null) {
        break missingId;
      }

      id = R.id.switcherTitle;
      TextView switcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (switcherTitle == null) {
        break missingId;
      }

      id = R.id.switcherSubTitle;
      TextView switcherSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (switcherSubTitle == null) {
        break missingId;
      }

      id = R.id.autorenewSwitcher;
      SwitchCompat autorenewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (autorenewSwitcher == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new FragmentMathOnboardingSubscriptionBinding((LinearLayout) rootView, backBtn, btnClose,
          helpBtn, playWithAi, promoGamesRecyclerView, mainSubscription, subscriptionTrial,
          subscriptionPeriod, subscriptionPayThen, discountText, subscriptionCheckIcon,
          lifetimeSubscription, lifetimeCheckIcon, switcherMargin, switcherLayout, switcherTitle,
          switcherSubTitle, autorenewSwitcher, btnStart);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, for example one ending in id/discountText when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers see a missing view as a runtime
    // failure, not a checked error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
