/*
 * View binding for layout d, whose root is a ConstraintLayout holding eight required children:
 * views, images, a button, a ProgressBar, two TextViews and a FrameLayout. inflate creates the
 * tree, optionally attaches it, then calls bind. bind checks each child in a fixed nested order
 * and builds the binding only when every lookup succeeds. A failed lookup throws
 * NullPointerException naming the resource of the first child not found.
 */
package app.lanvitec.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.lanvitec.R;

public final class LanviTecFrameBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final FrameLayout contentFrame;

    public final ImageView iconImage;

    public final ImageView logoImage;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    public final TextView titleText;

    public final View viewTop;

    private LanviTecFrameBinding(ConstraintLayout rootView, View viewTop, ImageView iconImage,
            Button actionButton, ImageView logoImage, ProgressBar progressBar,
            TextView titleText, TextView subtitleText, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.viewTop = viewTop;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentFrame = contentFrame;
    }

    public static LanviTecFrameBinding bind(View view) {
        // Tracks the ID being looked up, so the error message below can name whichever child was
        // absent.
        int id;
        View viewTop;
        View contentView;
        // This layout starts at R.id.b and uses neither a nor i. The order is b, c, d, e, f, g, h,
        // j.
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
                        id = R.id.f;
                        // A view of another type under this ID throws ClassCastException. A null
                        // result passes the cast and is handled by the check after it.
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.g;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = R.id.h;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitleText != null) {
                                    id = R.id.j;
                                    // The child is fetched as a plain View and cast on the next
                                    // line, so a non-FrameLayout throws ClassCastException before
                                    // the null check.
                                    contentView = ViewBindings.findChildViewById(view, id);
                                    FrameLayout contentFrame = (FrameLayout) contentView;
                                    if (contentFrame != null) {
                                        // Only reached when all eight lookups returned views.
                                        // Casting the root assumes it is this layout's
                                        // ConstraintLayout.
                                        return new LanviTecFrameBinding((ConstraintLayout) view,
                                                viewTop, iconImage, actionButton, logoImage,
                                                progressBar, titleText, subtitleText, contentFrame);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the ProgressBar under R.id.f is absent, the nesting stops there with id
        // equal to R.id.f, and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LanviTecFrameBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attach, so the caller is left to add the root.
        return inflate(layoutInflater, null, false);
    }

    public static LanviTecFrameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent, if any, supplies layout params only; adding it to the parent is the
        // separate, optional step below.
        View root = layoutInflater.inflate(R.layout.d, viewGroup, false);
        if (attachToParent) {
            // addView on a null viewGroup throws, so attachToParent true requires a parent.
            viewGroup.addView(root);
        }
        // Children are checked only after the optional attach, so a missing child throws with the
        // root already attached.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
