/*
 * Binds a screen made of a RecyclerView and an included title bar under a ConstraintLayout root.
 * bind first finds the list, then finds the toolbar view and passes it to TitleBarBinding.bind, so
 * the nested binding covers that subtree. A missing ID at this level throws with its resource
 * name.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RecyclerToolbarBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    /**
     * A nested binding rather than a plain view; the views inside the toolbar are reached through
     * it.
     */
    @NonNull
    public final TitleBarBinding toolbar;

    private RecyclerToolbarBinding4(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
                                    @NonNull TitleBarBinding toolbar) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerToolbarBinding4 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
            // Fetched as a plain View because it is only handed to the nested bind, not stored
            // directly.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // This method's missing-ID path covers only recycler and toolbar. Anything
            // TitleBarBinding.bind throws passes straight up from this line.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            return new RecyclerToolbarBinding4((ConstraintLayout) rootView, recycler, binding_toolbar);
        }
        // Reached only after a break; id still names whichever of the two lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
