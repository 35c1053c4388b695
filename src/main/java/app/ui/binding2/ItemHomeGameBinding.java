/*
 * Binds a game item card with a CardView root, an image, a locker image and a name text. inflate
 * creates the item layout and then calls bind, which checks the three child ids and throws on the
 * first one absent. cardView and getRoot refer to the same root object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ItemHomeGameBinding implements ViewBinding {
    /**
     * Backs getRoot; holds the same object as cardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageLocker;

    @NonNull
    public final TextView name;

    /**
     * Stores references only; bind has already checked every one of them.
     */
    private ItemHomeGameBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView image, @NonNull ImageView imageLocker, @NonNull TextView name) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.image = image;
        this.imageLocker = imageLocker;
        this.name = name;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * A null from any ViewBindings.findChildViewById lookup ends the search at that id; the ids
     * are checked in the order image, imageLocker, name.
     */
    @NonNull
    public static ItemHomeGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a CardView fails with
            // ClassCastException first.
            CardView cardView = (CardView) rootView;

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageLocker;
            ImageView imageLocker = ViewBindings.findChildViewById(rootView, id);
            if (imageLocker == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemHomeGameBinding((CardView) rootView, cardView, image, imageLocker, name);
        }
        // The id at the break names the missing view; for example, a missing imageLocker leaves id
        // at R.id.imageLocker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemHomeGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false. The parent only supplies layout params, and
        // the call returns the item's own root; with attach set to true, inflate would return the
        // parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.item_home_game, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds after any attaching, so a missing id throws even when the view has already been
        // added to parent.
        return bind(root);
    }
}
