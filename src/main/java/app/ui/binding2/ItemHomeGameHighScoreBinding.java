/*
 * Binds a game item card that also shows a score, under a CardView root. inflate creates the
 * item_home_game_high_score layout and passes its root to bind, which checks four child ids and
 * throws on the first one absent. It matches ItemHomeGameBinding except for the extra score text
 * view, and cardView is the root itself.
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

public final class ItemHomeGameHighScoreBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as cardView.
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

    @NonNull
    public final TextView score;

    /**
     * Only assigns references; every check has already passed in bind.
     */
    private ItemHomeGameHighScoreBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ImageView image, @NonNull ImageView imageLocker, @NonNull TextView name,
            @NonNull TextView score) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.image = image;
        this.imageLocker = imageLocker;
        this.name = name;
        this.score = score;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order image, imageLocker, name, score, and the first one returning null
     * stops the rest.
     */
    @NonNull
    public static ItemHomeGameHighScoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A root that is not a CardView throws ClassCastException here, before any child
            // lookup.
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

            // Example: a layout that has every view but score leaves id at R.id.score, so the
            // exception names score.
            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            return new ItemHomeGameHighScoreBinding((CardView) rootView, cardView, image,
                    imageLocker, name, score);
        }
        // Reached only via a break; getResourceName builds the readable name, and it throws if the
        // id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only while attachToParent is false; with true and a null parent, addView
     * throws NullPointerException.
     */
    @NonNull
    public static ItemHomeGameHighScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so inflate returns the item root rather than the parent;
        // with attach set to true, bind would search the parent instead.
        View root = inflater.inflate(R.layout.item_home_game_high_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the view may already be attached, so a missing id can throw while the view
        // sits inside parent.
        return bind(root);
    }
}
