/*
 * Holds typed references to the named views of a dialog layout whose root is a ConstraintLayout,
 * so callers can reach them without repeated lookups. An instance can only be built through the
 * static bind method. bind searches the views under the given root for each ID in turn, stops at
 * the first one that is absent, and otherwise passes every found view plus the cast root to the
 * private constructor. All fields are final and set once, so an instance reflects the view tree as
 * it was when bind ran. getRoot returns the same root object that was passed to bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;
import com.aldatra.core.view.booster.BoosterView;

public final class BoosterDialogBinding2 implements ViewBinding {
    /**
     * The root is kept private and reached only through getRoot; it is typed ConstraintLayout
     * because bind casts it to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BoosterView booster;

    @NonNull
    public final ConstraintLayout boosterZone;

    @NonNull
    public final Button btnClaim;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final FrameLayout buttons;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView rays;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final TextView tvTile;

    private BoosterDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull BoosterView booster,
                                  @NonNull ConstraintLayout boosterZone, @NonNull Button btnClaim,
                                  @NonNull ImageView btnClose, @NonNull FrameLayout buttons,
                                  @NonNull TextView description, @NonNull ImageView rays,
                                  @NonNull FrameLayout titleLayout, @NonNull TextView tvTile) {
        this.rootView = rootView;
        this.booster = booster;
        this.boosterZone = boosterZone;
        this.btnClaim = btnClaim;
        this.btnClose = btnClose;
        this.buttons = buttons;
        this.description = description;
        this.rays = rays;
        this.titleLayout = titleLayout;
        this.tvTile = tvTile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires every listed ID to exist below rootView, or a NullPointerException naming the first
     * missing ID is thrown. findChildViewById is generic, so each result is cast to the declared
     * type on assignment. A view of another type under a listed ID throws ClassCastException
     * instead of taking the missing-ID path.
     */
    @NonNull
    public static BoosterDialogBinding2 bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so whenever the block is left early it still holds
        // the ID that was just looked up and not found.
        int id;
        // Each break jumps past the return to the error path below. The block ends in a return, so
        // it is never left by falling through the end.
        missingId: {
            id = R.id.booster;
            BoosterView booster = ViewBindings.findChildViewById(rootView, id);
            if (booster == null) {
                break missingId;
            }

            id = R.id.boosterZone;
            ConstraintLayout boosterZone = ViewBindings.findChildViewById(rootView, id);
            if (boosterZone == null) {
                break missingId;
            }

            id = R.id.btnClaim;
            Button btnClaim = ViewBindings.findChildViewById(rootView, id);
            if (btnClaim == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.buttons;
            FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.rays;
            ImageView rays = ViewBindings.findChildViewById(rootView, id);
            if (rays == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tvTile;
            TextView tvTile = ViewBindings.findChildViewById(rootView, id);
            if (tvTile == null) {
                break missingId;
            }

            // The root cast runs only after all nine lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new BoosterDialogBinding2((ConstraintLayout) rootView, booster, boosterZone, btnClaim,
                    btnClose, buttons, description, rays, titleLayout, tvTile);
        }
        // Reached only through a break. For example, if btnClaim is absent, id still equals
        // R.id.btnClaim, so the message carries that ID's resource name and the later lookups
        // never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
