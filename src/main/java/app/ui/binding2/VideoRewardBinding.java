/*
 * Binds a video-reward dialog under a ConstraintLayout root: a close image, a watch-video button,
 * the frames around the header and buttons, and a diamonds row with its text. bind resolves the
 * seven IDs in order, stopping at the first absent one with a NullPointerException that carries
 * its resource name. If all are found, the root is cast and every view is stored in final fields.
 * getRoot returns that same root, and the views cannot be swapped after bind returns.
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

public final class VideoRewardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as ImageView; the generic lookup casts to that type, so the layout must put an
     * ImageView or a subclass under this ID.
     */
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnWatchVideo;

    @NonNull
    public final FrameLayout buttons;

    /**
     * Must be a LinearLayout in the layout; a different container type under this ID makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final LinearLayout diamondsLayout;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvDiamonds;

    private VideoRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
                               @NonNull Button btnWatchVideo, @NonNull FrameLayout buttons,
                               @NonNull LinearLayout diamondsLayout, @NonNull FrameLayout header,
                               @NonNull TextView title, @NonNull TextView tvDiamonds) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnWatchVideo = btnWatchVideo;
        this.buttons = buttons;
        this.diamondsLayout = diamondsLayout;
        this.header = header;
        this.title = title;
        this.tvDiamonds = tvDiamonds;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run btnClose, btnWatchVideo, buttons, diamondsLayout, header, title, tvDiamonds.
     * When several IDs are missing, only the earliest in that order is reported. For example, with
     * both header and tvDiamonds absent, the message names header.
     */
    @NonNull
    public static VideoRewardBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id still set to the failed lookup, so the error path can
        // name it.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.btnWatchVideo;
            Button btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchVideo == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.buttons;
            FrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.diamondsLayout;
            LinearLayout diamondsLayout = ViewBindings.findChildViewById(rootView, id);
            if (diamondsLayout == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.header;
            FrameLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.tvDiamonds;
            // This is the last lookup. Passing it means every required view exists, and only the
            // root cast below can still fail.
            TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
            if (tvDiamonds == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // seven lookups have passed.
            return new VideoRewardBinding((ConstraintLayout) rootView, btnClose, btnWatchVideo, buttons,
                    diamondsLayout, header, title, tvDiamonds);
        }
        // getResourceName converts the numeric ID into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
