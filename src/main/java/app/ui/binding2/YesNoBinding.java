/*
 * Binds a yes/no question layout with a RelativeLayout root: yes and no image buttons, their bar,
 * a spacer view, the question text and the right-answer text. bind looks up each ID in order and
 * throws with the resource name of the first missing one. The root itself is reused as container.
 * Fields are final, so the holder keeps the views found at bind time, and getRoot returns the root
 * passed in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class YesNoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btNo;

    @NonNull
    public final ImageButton btYes;

    @NonNull
    public final RelativeLayout buttonsBar;

    /**
     * Typed as a plain View, so any view class under this ID is accepted without a cast failure.
     */
    @NonNull
    public final View center;

    /**
     * This is the root view itself; it and getRoot return the same object.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView rightAnswer;

    private YesNoBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btNo, @NonNull ImageButton btYes,
                         @NonNull RelativeLayout buttonsBar, @NonNull View center, @NonNull RelativeLayout container,
                         @NonNull TextView question, @NonNull TextView rightAnswer) {
        this.rootView = rootView;
        this.btNo = btNo;
        this.btYes = btYes;
        this.buttonsBar = buttonsBar;
        this.center = center;
        this.container = container;
        this.question = question;
        this.rightAnswer = rightAnswer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The order btNo, btYes, buttons_bar, center, tvQuestion, tvRightAnswer decides which ID is
     * named when several are missing. Each typed lookup casts its result, so a mismatched view
     * type throws ClassCastException.
     */
    @NonNull
    public static YesNoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btNo;
            ImageButton btNo = ViewBindings.findChildViewById(rootView, id);
            if (btNo == null) {
                break missingId;
            }

            id = R.id.btYes;
            ImageButton btYes = ViewBindings.findChildViewById(rootView, id);
            if (btYes == null) {
                break missingId;
            }

            id = R.id.buttons_bar;
            RelativeLayout buttonsBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonsBar == null) {
                break missingId;
            }

            // The ID constant comes from a different package's resource class, but the lookup
            // still searches this root like the others.
            id = com.aldatra.remoteconfig.R.id.center;
            View center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            // There is no lookup here, because the root is reused. A root that is not a
            // RelativeLayout throws ClassCastException at this point, before tvQuestion and
            // tvRightAnswer are checked.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.tvQuestion;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.tvRightAnswer;
            TextView rightAnswer = ViewBindings.findChildViewById(rootView, id);
            if (rightAnswer == null) {
                break missingId;
            }

            return new YesNoBinding((RelativeLayout) rootView, btNo, btYes, buttonsBar, center, container, question,
                    rightAnswer);
        }
        // Reached only after a break. For example, if tvRightAnswer is missing, id still equals
        // R.id.tvRightAnswer and its name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
