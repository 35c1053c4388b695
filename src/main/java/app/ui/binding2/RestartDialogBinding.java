/*
 * Binds a restart dialog with close and restart buttons plus title and subtitle text under a
 * ConstraintLayout root. bind resolves the four IDs in order and throws a NullPointerException
 * with the resource name of the first missing one. If all are found, it casts the root and stores
 * everything in final fields, and getRoot returns the same root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RestartDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnRestart;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private RestartDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
                                 @NonNull Button btnRestart, @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnRestart = btnRestart;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run btnClose, btnRestart, subTitle, title, and the first absent ID ends the search.
     * Each generic lookup casts to the field's type, so a differently typed view under an ID
     * throws ClassCastException instead.
     */
    @NonNull
    public static RestartDialogBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block through break means id holds the missing ID and no instance is built.
        missingId: {
            id = R.id.btnClose;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnRestart;
            Button btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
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

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException after all lookups passed.
            return new RestartDialogBinding((ConstraintLayout) rootView, btnClose, btnRestart, subTitle, title);
        }
        // For example, if btnRestart is absent, id still equals R.id.btnRestart and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
