/*
 * Binds a prompt layout with two buttons, an image and two text views under a ConstraintLayout
 * root. bind looks up the IDs in a fixed order and fails fast, naming the first missing one.
 * Otherwise it builds a holder whose final fields keep the views found at that moment, and getRoot
 * returns the root given to bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class PlayPromptBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnPlay;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private PlayPromptBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose, @NonNull Button btnPlay,
                              @NonNull ImageView imageView, @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnPlay = btnPlay;
        this.imageView = imageView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The lookup order decides which ID is reported when several are absent. For example, if both
     * subTitle and title are missing, only subTitle is named, because it is checked first.
     */
    @NonNull
    public static PlayPromptBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id still holding the failed ID and skips construction
        // entirely.
        missingId: {
            id = R.id.btnClose;
            // The generic lookup casts to Button on assignment, so a differently typed view under
            // this ID throws ClassCastException rather than reaching the missing-ID message.
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnPlay;
            Button btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting rootView here means a root that is not a ConstraintLayout fails with
            // ClassCastException, not with the missing-view error.
            return new PlayPromptBinding((ConstraintLayout) rootView, btnClose, btnPlay, imageView, subTitle, title);
        }
        // getResourceName turns the numeric ID into its full resource name so the message shows
        // which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
