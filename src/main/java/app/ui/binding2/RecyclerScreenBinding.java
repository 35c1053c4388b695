/*
 * Binds a screen with a LinearLayout root that holds a RecyclerView and a title bar. The title
 * bar's view is found by id and then bound by TitleBarBinding.bind, so its own children are
 * checked in that nested call. contentLayout is the root itself, and the whole binding either
 * completes or throws.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recycler;

    /**
     * A nested binding rather than a single view; the toolbar's inner views are reached through
     * it.
     */
    @NonNull
    public final TitleBarBinding toolbar;

    private RecyclerScreenBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull RecyclerView recycler,
            @NonNull TitleBarBinding toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type throws ClassCastException first.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
            // Typed as a plain View because only the nested binding built from it is kept.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only once the toolbar view has been found; any exception from this nested bind
            // propagates out of this method.
            TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

            return new RecyclerScreenBinding((LinearLayout) rootView, contentLayout, recycler,
                    binding_toolbar);
        }
        // Names whichever of recycler or toolbar was missing; a failure inside the nested bind
        // never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
