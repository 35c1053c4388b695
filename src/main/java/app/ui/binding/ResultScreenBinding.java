/*
 * Gives typed access to the thirty child views of a result screen layout plus its root, so screen
 * code can set text, images and progress through fields instead of repeated lookups. A caller
 * passes an already inflated root to bind. bind looks up each child by id in a fixed order, casts
 * the root to ConstraintLayout and hands everything to the private constructor. If any lookup
 * returns null, no binding is built and an exception naming that id is thrown. The fields are
 * final and assigned once, so a binding always refers to the view tree it was bound to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.arena.R;

public final class ResultScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  /**
   * The three panels are typed ConstraintLayout, and the generic lookup in bind casts each found
   * view to that type. A view of another class under these ids therefore throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout panelThree;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  /**
   * Typed RelativeLayout, unlike the other containers here, so the view with this id in the layout
   * must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * valueOne to valueTen are ten separate TextView fields, each bound to its own id and checked in
   * numeric order in bind.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueEight;

  @NonNull
  public final TextView valueNine;

  @NonNull
  public final TextView valueTen;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView nextLevel;

  /**
   * Private, so the only route to an instance is bind, which calls it just after all thirty
   * lookups succeed; it stores references and performs no checks of its own.
   */
  private ResultScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull ConstraintLayout panelOne,
      @NonNull ConstraintLayout panelTwo, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout panelThree,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull RelativeLayout contentLayout,
      @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree,
      @NonNull TextView valueFour, @NonNull TextView valueFive, @NonNull TextView valueSix,
      @NonNull TextView valueSeven, @NonNull TextView valueEight, @NonNull TextView valueNine,
      @NonNull TextView valueTen, @NonNull ConstraintLayout footerLayout, @NonNull ImageView ivEdit,
      @NonNull TextView nextLevel) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.progressBar = progressBar;
    this.panelThree = panelThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.contentLayout = contentLayout;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
    this.valueTen = valueTen;
    this.footerLayout = footerLayout;
    this.ivEdit = ivEdit;
    this.nextLevel = nextLevel;
  }

  /**
   * Returns the same root view handed to bind, typed as ConstraintLayout instead of the plain View
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be the root of the result screen layout: each child must be found below
   * it, and the root itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ResultScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup so that a break out of the labeled block leaves it
      // naming exactly the missing view; for example, if only titleText is absent, the first four
      // lookups succeed and the error reports titleText.
      id = R.id.firstImage;
      // findChildViewById searches the views below rootView, so children nested inside the panels
      // or the content layout are found as well.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // The result is assigned to a Button, so a view with this id of any other class fails here
      // with ClassCastException rather than reaching the null check.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.panelOne;
      ConstraintLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = R.id.panelTwo;
      ConstraintLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.iconFive;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.panelThree;
      ConstraintLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.valueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.valueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.valueThree;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.valueFour;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.valueFive;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = R.id.valueSix;
      TextView valueSix = ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = R.id.valueSeven;
      TextView valueSeven = ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = R.id.valueEight;
      TextView valueEight = ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      id = R.id.valueNine;
      TextView valueNine = ViewBindings.findChildViewById(rootView, id);
      if (valueNine == null) {
        break missingId;
      }

      id = R.id.valueTen;
      TextView valueTen = ViewBindings.findChildViewById(rootView, id);
      if (valueTen == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.nextLevel;
      // nextLevel is the last check; reaching the return below means all thirty children were
      // found.
      TextView nextLevel = ViewBindings.findChildViewById(rootView, id);
      if (nextLevel == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even after
      // every child lookup succeeded.
      return new ResultScreenBinding((ConstraintLayout) rootView, firstImage, secondImage,
          thirdImage, actionButton, titleText, panelOne, panelTwo, iconOne, iconTwo, iconThree,
          iconFour, iconFive, progressBar, panelThree, labelOne, labelTwo, contentLayout, valueOne,
          valueTwo, valueThree, valueFour, valueFive, valueSix, valueSeven, valueEight, valueNine,
          valueTen, footerLayout, ivEdit, nextLevel);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here, so a caller that guards bind must catch that type
    // rather than a checked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
