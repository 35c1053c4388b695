/*
 * Binds a dialog whose root is a LinearLayout, using the same thirteen child ids in the same
 * lookup order as ClaimDialogBinding. bind either returns a holder with every view found or throws
 * NullPointerException that names the first id it could not find. The private constructor leaves
 * bind as the only factory, and getRoot hands back the root passed to bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ClaimRewardDialogBinding implements ViewBinding {
    /**
     * Stored separately so getRoot can expose the root with its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClaimX2;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout diamondsLayout;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final ImageView lock;

    @NonNull
    public final ConstraintLayout tiles;

    @NonNull
    public final TextView tvDiamonds;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvTile;

    @NonNull
    public final TextView tvTileNext;

    @NonNull
    public final TextView tvTilePrev;

    /**
     * Does no checking of its own; bind has already confirmed that every child exists before
     * calling it.
     */
    private ClaimRewardDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClaimX2,
            @NonNull ImageView btnClose, @NonNull Button btnOk, @NonNull TextView description,
            @NonNull LinearLayout diamondsLayout, @NonNull FrameLayout header,
            @NonNull ImageView lock, @NonNull ConstraintLayout tiles, @NonNull TextView tvDiamonds,
            @NonNull TextView tvHeader, @NonNull TextView tvTile, @NonNull TextView tvTileNext,
            @NonNull TextView tvTilePrev) {
        this.rootView = rootView;
        this.btnClaimX2 = btnClaimX2;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.description = description;
        this.diamondsLayout = diamondsLayout;
        this.header = header;
        this.lock = lock;
        this.tiles = tiles;
        this.tvDiamonds = tvDiamonds;
        this.tvHeader = tvHeader;
        this.tvTile = tvTile;
        this.tvTileNext = tvTileNext;
        this.tvTilePrev = tvTilePrev;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Searches the descendants of rootView through ViewBindings.findChildViewById, which returns
     * null when no view has the id. Lookups run one by one and the first null ends them.
     */
    @NonNull
    public static ClaimRewardDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the error path, which runs after the block,
        // can still read the id of the lookup that failed.
        int id;
        // A break out of this block means some required view is absent; falling through to the
        // return means all were found.
        missingId: {
            // The id is set before its lookup, so if this view is missing the message names
            // btnClaimX2 and no other view.
            id = R.id.btnClaimX2;
            Button btnClaimX2 = ViewBindings.findChildViewById(rootView, id);
            if (btnClaimX2 == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.diamondsLayout;
            LinearLayout diamondsLayout = ViewBindings.findChildViewById(rootView, id);
            if (diamondsLayout == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id.tiles;
            ConstraintLayout tiles = ViewBindings.findChildViewById(rootView, id);
            if (tiles == null) {
                break missingId;
            }

            id = R.id.tvDiamonds;
            TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
            if (tvDiamonds == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvTile;
            TextView tvTile = ViewBindings.findChildViewById(rootView, id);
            if (tvTile == null) {
                break missingId;
            }

            id = R.id.tvTileNext;
            TextView tvTileNext = ViewBindings.findChildViewById(rootView, id);
            if (tvTileNext == null) {
                break missingId;
            }

            // Example: if all twelve earlier views are found and only tvTilePrev is missing, the
            // break leaves id at R.id.tvTilePrev, and that name ends up in the exception.
            id = R.id.tvTilePrev;
            TextView tvTilePrev = ViewBindings.findChildViewById(rootView, id);
            if (tvTilePrev == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another type throws ClassCastException at this
            // cast, after every lookup has passed.
            return new ClaimRewardDialogBinding((LinearLayout) rootView, btnClaimX2, btnClose,
                    btnOk, description, diamondsLayout, header, lock, tiles, tvDiamonds, tvHeader,
                    tvTile, tvTileNext, tvTilePrev);
        }
        // Converts the failing numeric id into its full resource name; getResourceName throws if
        // no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced; callers
        // that catch by type must expect it here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
