/*
 * Binds a question layout with a RelativeLayout root: four answer buttons, the bar that holds them
 * and the question text. bind resolves each ID in order, stops at the first missing one and throws
 * with its resource name. Otherwise it builds a holder in which contentLayout and the root are the
 * same view object. Fields are final, so the holder does not change after bind returns.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class QuestionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button firstAnswerButton;

    @NonNull
    public final Button fourthAnswerButton;

    @NonNull
    public final Button secondAnswerButton;

    @NonNull
    public final Button thirdAnswerButton;

    /**
     * Typed ConstraintLayout although the root is a RelativeLayout; the generic lookup casts to
     * this type, so the layout must use a ConstraintLayout for this ID or bind throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout buttonsBar;

    /**
     * This is the root view itself, not a child, so it and getRoot return one object.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView question;

    private QuestionBinding(@NonNull RelativeLayout rootView, @NonNull Button firstAnswerButton,
                            @NonNull Button fourthAnswerButton, @NonNull Button secondAnswerButton,
                            @NonNull Button thirdAnswerButton, @NonNull ConstraintLayout buttonsBar,
                            @NonNull RelativeLayout contentLayout, @NonNull TextView question) {
        this.rootView = rootView;
        this.firstAnswerButton = firstAnswerButton;
        this.fourthAnswerButton = fourthAnswerButton;
        this.secondAnswerButton = secondAnswerButton;
        this.thirdAnswerButton = thirdAnswerButton;
        this.buttonsBar = buttonsBar;
        this.contentLayout = contentLayout;
        this.question = question;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The answer buttons are checked in the order first, fourth, second, third, and that order
     * decides which missing ID is reported. For example, with both the second and third buttons
     * absent, only the second is named.
     */
    @NonNull
    public static QuestionBinding bind(@NonNull View rootView) {
        int id;
        // Each break exits here with id set to the failed lookup, skipping the constructor call.
        missingId: {
            id = R.id.btFirstAnswer;
            Button firstAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (firstAnswerButton == null) {
                break missingId;
            }

            id = R.id.btFourthyAnswer;
            Button fourthAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthAnswerButton == null) {
                break missingId;
            }

            id = R.id.btSecondAnswer;
            Button secondAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (secondAnswerButton == null) {
                break missingId;
            }

            id = R.id.btThirtyAnswer;
            Button thirdAnswerButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdAnswerButton == null) {
                break missingId;
            }

            id = R.id.buttons_bar;
            ConstraintLayout buttonsBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonsBar == null) {
                break missingId;
            }

            // There is no lookup here, because the root is reused as contentLayout. A root that is
            // not a RelativeLayout throws ClassCastException at this point, before tvQuestion is
            // checked. id is reassigned on the next step, so a later failure still reports the
            // correct ID.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.tvQuestion;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            // rootView is cast again for the root field; it is the same object already stored as
            // contentLayout.
            return new QuestionBinding((RelativeLayout) rootView, firstAnswerButton, fourthAnswerButton,
                    secondAnswerButton, thirdAnswerButton, buttonsBar, contentLayout, question);
        }
        // Reached only after a break; getResourceName converts the numeric ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
