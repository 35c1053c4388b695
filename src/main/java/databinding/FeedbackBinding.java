/*
 * Gives typed access to the views of the feedback layout, a LinearLayout root with 32 required
 * child views: back and close buttons, three progress circles with texts and two dividers,
 * description texts, four variant buttons, message and email inputs, an add-image button with two
 * image slots, and a bottom bar with a send button. Callers either inflate the layout through one
 * of the two inflate methods or pass an existing root to bind; both paths end in bind. bind
 * resolves every id in a fixed order and only then calls the private constructor, so a returned
 * instance never has a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.feedback.R;

public final class FeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the view it
   * receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView circleProgressFirst;

  @NonNull
  public final TextView circleProgressFirstText;

  /**
   * The dividers are typed as plain View, so without a cast only View methods such as visibility
   * or background can be used on them.
   */
  @NonNull
  public final View progressDividerFirst;

  @NonNull
  public final ImageView circleProgressSecond;

  @NonNull
  public final TextView circleProgressSecondText;

  @NonNull
  public final View progressDividerSecond;

  @NonNull
  public final ImageView circleProgressThird;

  @NonNull
  public final TextView circleProgressThirdText;

  @NonNull
  public final TextView descriptionTextFirst;

  @NonNull
  public final TextView descriptionTextSecond;

  @NonNull
  public final TextView descriptionTextThird;

  @NonNull
  public final Button btnFirstVariant;

  @NonNull
  public final Button btnSecondVariant;

  @NonNull
  public final Button btnThirdVariant;

  @NonNull
  public final Button btnFourthVariant;

  @NonNull
  public final LinearLayout messageInputLayout;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final TextView descriptionTextImages;

  @NonNull
  public final Button btnAddImage;

  /**
   * Each image slot is made of a FrameLayout, an ImageView and a remove button, and bind requires
   * all six of these views whether or not a slot shows anything.
   */
  @NonNull
  public final FrameLayout image1Layout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView btnImage1Remove;

  @NonNull
  public final FrameLayout image2Layout;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView btnImage2Remove;

  @NonNull
  public final TextView descriptionTextEmail;

  @NonNull
  public final LinearLayout emailInputLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Button btnSend;

  /**
   * Private, so bind is the only way to create an instance. The 33 parameters follow the lookup
   * order in bind. Many neighbours share a type, such as the four variant Buttons, so a swapped
   * argument would still compile.
   */
  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView closeButton, @NonNull ImageView circleProgressFirst,
      @NonNull TextView circleProgressFirstText, @NonNull View progressDividerFirst,
      @NonNull ImageView circleProgressSecond, @NonNull TextView circleProgressSecondText,
      @NonNull View progressDividerSecond, @NonNull ImageView circleProgressThird,
      @NonNull TextView circleProgressThirdText, @NonNull TextView descriptionTextFirst,
      @NonNull TextView descriptionTextSecond, @NonNull TextView descriptionTextThird,
      @NonNull Button btnFirstVariant, @NonNull Button btnSecondVariant,
      @NonNull Button btnThirdVariant, @NonNull Button btnFourthVariant,
      @NonNull LinearLayout messageInputLayout, @NonNull EditText messageInput,
      @NonNull TextView descriptionTextImages, @NonNull Button btnAddImage,
      @NonNull FrameLayout image1Layout, @NonNull ImageView image1,
      @NonNull ImageView btnImage1Remove, @NonNull FrameLayout image2Layout,
      @NonNull ImageView image2, @NonNull ImageView btnImage2Remove,
      @NonNull TextView descriptionTextEmail, @NonNull LinearLayout emailInputLayout,
      @NonNull EditText emailInput, @NonNull LinearLayout bottomBar, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.closeButton = closeButton;
    this.circleProgressFirst = circleProgressFirst;
    this.circleProgressFirstText = circleProgressFirstText;
    this.progressDividerFirst = progressDividerFirst;
    this.circleProgressSecond = circleProgressSecond;
    this.circleProgressSecondText = circleProgressSecondText;
    this.progressDividerSecond = progressDividerSecond;
    this.circleProgressThird = circleProgressThird;
    this.circleProgressThirdText = circleProgressThirdText;
    this.descriptionTextFirst = descriptionTextFirst;
    this.descriptionTextSecond = descriptionTextSecond;
    this.descriptionTextThird = descriptionTextThird;
    this.btnFirstVariant = btnFirstVariant;
    this.btnSecondVariant = btnSecondVariant;
    this.btnThirdVariant = btnThirdVariant;
    this.btnFourthVariant = btnFourthVariant;
    this.messageInputLayout = messageInputLayout;
    this.messageInput = messageInput;
    this.descriptionTextImages = descriptionTextImages;
    this.btnAddImage = btnAddImage;
    this.image1Layout = image1Layout;
    this.image1 = image1;
    this.btnImage1Remove = btnImage1Remove;
    this.image2Layout = image2Layout;
    this.image2 = image2;
    this.btnImage2Remove = btnImage2Remove;
    this.descriptionTextEmail = descriptionTextEmail;
    this.emailInputLayout = emailInputLayout;
    this.emailInput = emailInput;
    this.bottomBar = bottomBar;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the root's
   * layout_ attributes get no parent to form layout params from, and the caller must add the root
   * to a container itself.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so that inflate returns the
    // layout's own root instead of the parent. The parent is still passed so that the root's
    // layout params are created for that parent type.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so an inflated layout that lacks any required id throws
    // just as binding an existing view would.
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress; the error path after the block
    // reads it to name the view that was not found.
    int id;
    // Every lookup breaks out of this block on null, which skips the remaining lookups and the
    // constructor. Lookups stop at the first missing view, so if two views are missing, only the
    // earlier one in this order is reported.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views beneath rootView, not rootView itself, and casts the
      // match to the declared type. A view of a different class under this id throws
      // ClassCastException rather than yielding null.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.circleProgressFirst;
      ImageView circleProgressFirst = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressFirst == null) {
        break missingId;
      }

      id = R.id.circleProgressFirstText;
      TextView circleProgressFirstText = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressFirstText == null) {
        break missingId;
      }

      id = R.id.progressDividerFirst;
      // Requested as a plain View, so any view class in the layout under this id satisfies the
      // lookup.
      View progressDividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (progressDividerFirst == null) {
        break missingId;
      }

      id = R.id.circleProgressSecond;
      ImageView circleProgressSecond = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressSecond == null) {
        break missingId;
      }

      id = R.id.circleProgressSecondText;
      TextView circleProgressSecondText = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressSecondText == null) {
        break missingId;
      }

      id = R.id.progressDividerSecond;
      View progressDividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (progressDividerSecond == null) {
        break missingId;
      }

      id = R.id.circleProgressThird;
      ImageView circleProgressThird = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressThird == null) {
        break missingId;
      }

      id = R.id.circleProgressThirdText;
      TextView circleProgressThirdText = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressThirdText == null) {
        break missingId;
      }

      id = R.id.descriptionTextFirst;
      TextView descriptionTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextFirst == null) {
        break missingId;
      }

      id = R.id.descriptionTextSecond;
      TextView descriptionTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextSecond == null) {
        break missingId;
      }

      id = R.id.descriptionTextThird;
      TextView descriptionTextThird = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextThird == null) {
        break missingId;
      }

      id = R.id.btnFirstVariant;
      Button btnFirstVariant = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstVariant == null) {
        break missingId;
      }

      id = R.id.btnSecondVariant;
      Button btnSecondVariant = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondVariant == null) {
        break missingId;
      }

      id = R.id.btnThirdVariant;
      Button btnThirdVariant = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdVariant == null) {
        break missingId;
      }

      id = R.id.btnFourthVariant;
      Button btnFourthVariant = ViewBindings.findChildViewById(rootView, id);
      if (btnFourthVariant == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      LinearLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.messageInput;
      // Example: if the layout lacks messageInput, the first 18 lookups succeed and id is set to
      // R.id.messageInput. This lookup returns null, and the break jumps to the error path, which
      // throws with that id's resource name. Later views such as btnSend are never looked up.
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.descriptionTextImages;
      TextView descriptionTextImages = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextImages == null) {
        break missingId;
      }

      id = R.id.btnAddImage;
      Button btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.image1Layout;
      // The image2 trio below is required in the same way, so both slots must be present in the
      // layout.
      FrameLayout image1Layout = ViewBindings.findChildViewById(rootView, id);
      if (image1Layout == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.btnImage1Remove;
      ImageView btnImage1Remove = ViewBindings.findChildViewById(rootView, id);
      if (btnImage1Remove == null) {
        break missingId;
      }

      id = R.id.image2Layout;
      FrameLayout image2Layout = ViewBindings.findChildViewById(rootView, id);
      if (image2Layout == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.btnImage2Remove;
      ImageView btnImage2Remove = ViewBindings.findChildViewById(rootView, id);
      if (btnImage2Remove == null) {
        break missingId;
      }

      id = R.id.descriptionTextEmail;
      TextView descriptionTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextEmail == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      LinearLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 32 children are found; a different root
      // type throws ClassCastException, not the missing-view error.
      return new FeedbackBinding((LinearLayout) rootView, btnBack, closeButton, circleProgressFirst,
          circleProgressFirstText, progressDividerFirst, circleProgressSecond, circleProgressSecondText,
          progressDividerSecond, circleProgressThird, circleProgressThirdText, descriptionTextFirst,
          descriptionTextSecond, descriptionTextThird, btnFirstVariant, btnSecondVariant, btnThirdVariant,
          btnFourthVariant, messageInputLayout, messageInput, descriptionTextImages, btnAddImage,
          image1Layout, image1, btnImage1Remove, image2Layout, image2, btnImage2Remove,
          descriptionTextEmail, emailInputLayout, emailInput, bottomBar, btnSend);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message shows which id was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported at once as a NullPointerException carrying that name, rather than
    // leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
