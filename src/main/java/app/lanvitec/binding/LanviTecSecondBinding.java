/*
 * View binding for layout b, whose root is a ConstraintLayout with six required children: a top
 * view, two images, a button, a title and a FrameLayout content area. inflate creates and
 * optionally attaches the tree, then calls bind. bind checks the children in nested order and
 * throws NullPointerException naming the first one that is absent.
 */
package app.lanvitec.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.lanvitec.R;

public final class LanviTecSecondBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout and returned from getRoot.
     */
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final FrameLayout contentFrame;

    public final ImageView iconImage;

    public final ImageView logoImage;

    public final TextView titleText;

    public final View viewTop;

    private LanviTecSecondBinding(ConstraintLayout rootView, View viewTop, ImageView iconImage,
            Button actionButton, ImageView logoImage, TextView titleText,
            FrameLayout contentFrame) {
        this.rootView = rootView;
        this.viewTop = viewTop;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
    }

    public static LanviTecSecondBinding bind(View view) {
        // Holds the ID of the current lookup, so the message after the nested checks names the
        // failing child.
        int id;
        View viewTop;
        View contentView;
        // Six lookups in the order b, c, d, e, g, j; there is no ProgressBar or subtitle in this
        // layout.
        id = R.id.b;
        viewTop = ViewBindings.findChildViewById(view, id);
        if (viewTop != null) {
            id = R.id.c;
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
                            id = R.id.j;
                            // Fetched as a plain View and then cast, so a child that is not a
                            // FrameLayout throws ClassCastException before the null check.
                            contentView = ViewBindings.findChildViewById(view, id);
                            FrameLayout contentFrame = (FrameLayout) contentView;
                            if (contentFrame != null) {
                                // Reached only when all six children were found. Casting the root
                                // assumes it is this layout's ConstraintLayout.
                                return new LanviTecSecondBinding((ConstraintLayout) view,
                                        viewTop, iconImage, actionButton, logoImage, titleText,
                                        contentFrame);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the title under R.id.g is absent, id is R.id.g here and the message names
        // that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LanviTecSecondBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the caller to attach the root.
        return inflate(layoutInflater, null, false);
    }

    public static LanviTecSecondBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent is passed only for layout params; attaching is the separate, optional step
        // below.
        View root = layoutInflater.inflate(R.layout.b, viewGroup, false);
        if (attachToParent) {
            // addView needs a non-null viewGroup, so a null parent with attachToParent true
            // throws.
            viewGroup.addView(root);
        }
        // Binding happens after any attach, so a missing child throws with the root already
        // attached.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
