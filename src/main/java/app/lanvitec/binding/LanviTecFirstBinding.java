/*
 * View binding for layout a, whose root is a ConstraintLayout with eight required children held in
 * public final fields. inflate builds the view tree, optionally adds it to a parent, then calls
 * bind. bind looks up each child in a fixed nested order and builds the binding only when all
 * eight are found. The first child not found stops the lookup and throws NullPointerException with
 * that child's resource name.
 */
package app.lanvitec.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.lanvitec.R;

public final class LanviTecFirstBinding implements ViewBinding {
    /**
     * The root passed to bind, returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final View dividerView;

    public final ImageView iconImage;

    public final ImageView logoImage;

    public final View overlayView;

    public final TextView titleText;

    public final View viewBottom;

    public final View viewTop;

    private LanviTecFirstBinding(ConstraintLayout rootView, View viewTop, View viewBottom,
                                   ImageView iconImage, Button actionButton, ImageView logoImage, TextView titleText,
                                   View overlayView, View dividerView) {
        this.rootView = rootView;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.dividerView = dividerView;
    }

    public static LanviTecFirstBinding bind(View view) {
        // Always holds the ID of the latest lookup, so the error after the nested checks names the
        // child that was not found.
        int id;
        View viewTop;
        View viewBottom;
        View overlayView;
        View dividerView;
        // Lookups run in the order a, b, c, d, e, g, i, j. The first null result leaves the
        // nesting with id still set to that ID.
        id = R.id.a;
        viewTop = ViewBindings.findChildViewById(view, id);
        if (viewTop != null) {
            id = R.id.b;
            viewBottom = ViewBindings.findChildViewById(view, id);
            if (viewBottom != null) {
                id = R.id.c;
                // A view of another type under this ID throws ClassCastException. A null result
                // casts without error and is caught by the next check.
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = R.id.d;
                    Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (actionButton != null) {
                        id = R.id.e;
                        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (logoImage != null) {
                            id = R.id.g;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = R.id.i;
                                overlayView = ViewBindings.findChildViewById(view, id);
                                if (overlayView != null) {
                                    id = R.id.j;
                                    dividerView = ViewBindings.findChildViewById(view, id);
                                    if (dividerView != null) {
                                        // The root cast assumes bind got this layout's root view;
                                        // any other view type throws ClassCastException.
                                        return new LanviTecFirstBinding((ConstraintLayout) view,
                                                viewTop, viewBottom, iconImage, actionButton,
                                                logoImage, titleText, overlayView, dividerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: with no view under R.id.g, id is
        // still R.id.g and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LanviTecFirstBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the returned root has no parent.
        return inflate(layoutInflater, null, false);
    }

    public static LanviTecFirstBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                 boolean attachToParent) {
        // The parent is given only so its layout params apply; attaching is left to the explicit
        // step below.
        View root = layoutInflater.inflate(R.layout.a, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must be non-null or addView throws.
            viewGroup.addView(root);
        }
        // bind runs after attaching, so a lookup failure throws while the root is already in the
        // parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
