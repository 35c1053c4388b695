/*
 * View binding for layout c, the largest of these layouts. A ConstraintLayout root holds ten
 * required children: a top and bottom view, two images, a button, a ProgressBar, a title and a
 * subtitle, an overlay and a divider. inflate creates and optionally attaches the tree, then calls
 * bind. bind checks all ten in nested order and returns a binding only if none is absent.
 * Otherwise it throws NullPointerException naming the first absent child's resource.
 */
package app.lanvitec.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.lanvitec.R;

public final class LanviTecProgressBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout and exposed through getRoot.
     */
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final View dividerView;

    public final ImageView iconImage;

    public final ImageView logoImage;

    public final View overlayView;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    public final TextView titleText;

    public final View viewBottom;

    public final View viewTop;

    private LanviTecProgressBinding(ConstraintLayout rootView, View viewTop, View viewBottom,
            ImageView iconImage, Button actionButton, ImageView logoImage, ProgressBar progressBar,
            TextView titleText, TextView subtitleText, View overlayView,
            View dividerView) {
        this.rootView = rootView;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.overlayView = overlayView;
        this.dividerView = dividerView;
    }

    public static LanviTecProgressBinding bind(View view) {
        // Updated before each lookup, so after a failed check it still holds the ID that failed.
        int id;
        View viewTop;
        View viewBottom;
        View overlayView;
        View dividerView;
        // All ten IDs, a through j, are required and checked in alphabetical order. Each nested
        // level means one more child was found.
        id = R.id.a;
        viewTop = ViewBindings.findChildViewById(view, id);
        if (viewTop != null) {
            id = R.id.b;
            viewBottom = ViewBindings.findChildViewById(view, id);
            if (viewBottom != null) {
                id = R.id.c;
                // A wrong widget type under an ID throws ClassCastException here. A null passes
                // the cast and fails the following check.
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = R.id.d;
                    Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (actionButton != null) {
                        id = R.id.e;
                        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (logoImage != null) {
                            id = R.id.f;
                            // The ProgressBar check runs sixth; the failure message names it only
                            // if the first five children were found.
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.g;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    id = R.id.h;
                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        id = R.id.i;
                                        overlayView = ViewBindings.findChildViewById(view, id);
                                        if (overlayView != null) {
                                            id = R.id.j;
                                            dividerView = ViewBindings.findChildViewById(view, id);
                                            if (dividerView != null) {
                                                // Built only after all ten lookups succeed. Casting
                                                // the root assumes bind received this layout's
                                                // ConstraintLayout.
                                                return new LanviTecProgressBinding(
                                                        (ConstraintLayout) view, viewTop,
                                                        viewBottom, iconImage, actionButton, logoImage,
                                                        progressBar, titleText, subtitleText, overlayView,
                                                        dividerView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with nine children present and no divider under R.id.j, every check passes
        // until the last. id then equals R.id.j, and the exception names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LanviTecProgressBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the root comes back detached.
        return inflate(layoutInflater, null, false);
    }

    public static LanviTecProgressBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params; whether the root is added depends on
        // attachToParent below.
        View root = layoutInflater.inflate(R.layout.c, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any attach, so a binding failure leaves the root already inside the
        // parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
