/*
 * Wraps an inflated confetti dialog whose root is a ConstraintLayout and exposes ten child views
 * as final fields. The static bind looks up each child by id in a fixed order. Once all are found
 * it passes them to the private constructor; otherwise it throws, naming the first id that was
 * missing. getRoot returns the root that was passed to bind. There is no inflate method, so
 * callers inflate the layout themselves and then call bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ConfettiDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button addHintsButton;

  public final ImageView addHintsButtonImage;

  public final CardView cardView;

  public final Guideline centerGuideline;

  public final ImageView circleImageView;

  public final ImageView firstRibbon;

  public final LottieAnimationView lottieConfettiView;

  public final Button nextLevelButton;

  public final ImageView secondRibbon;

  public final TextView titleTextView;

  private ConfettiDialogBinding(ConstraintLayout rootView,
      Button addHintsButton, ImageView addHintsButtonImage,
      CardView cardView, Guideline centerGuideline,
      ImageView circleImageView, ImageView firstRibbon,
      LottieAnimationView lottieConfettiView, Button nextLevelButton,
      ImageView secondRibbon, TextView titleTextView) {
    this.rootView = rootView;
    this.addHintsButton = addHintsButton;
    this.addHintsButtonImage = addHintsButtonImage;
    this.cardView = cardView;
    this.centerGuideline = centerGuideline;
    this.circleImageView = circleImageView;
    this.firstRibbon = firstRibbon;
    this.lottieConfettiView = lottieConfettiView;
    this.nextLevelButton = nextLevelButton;
    this.secondRibbon = secondRibbon;
    this.titleTextView = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConfettiDialogBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed. If the card and
    // every later view are absent, the message names R.id.card only.
    int id;
    // A failed lookup breaks out of this labeled block to the error code below, so only a complete
    // set of views reaches the constructor. Java keeps labels in their own namespace, which lets
    // the String below reuse the name.
    missingId: {
      id = R.id.addHintsButton;
      Button addHintsButton = ViewBindings.findChildViewById(rootView, id);
      if (addHintsButton == null) {
        break missingId;
      }

      id = R.id.addHintsButtonImage;
      ImageView addHintsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (addHintsButtonImage == null) {
        break missingId;
      }

      // The id is card while the field is cardView, so here the field name does not follow the id.
      id = R.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.circleImageView;
      ImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.firstRibbon;
      ImageView firstRibbon = ViewBindings.findChildViewById(rootView, id);
      if (firstRibbon == null) {
        break missingId;
      }

      id = R.id.lottieConfettiView;
      LottieAnimationView lottieConfettiView = ViewBindings.findChildViewById(rootView, id);
      if (lottieConfettiView == null) {
        break missingId;
      }

      id = R.id.nextLevelButton;
      Button nextLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelButton == null) {
        break missingId;
      }

      id = R.id.secondRibbon;
      ImageView secondRibbon = ViewBindings.findChildViewById(rootView, id);
      if (secondRibbon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed; a root of any other type fails here with
      // ClassCastException.
      return new ConfettiDialogBinding((ConstraintLayout) rootView, addHintsButton,
          addHintsButtonImage, cardView, centerGuideline, circleImageView, firstRibbon,
          lottieConfettiView, nextLevelButton, secondRibbon, titleTextView);
    }
    // getResourceName renders the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
