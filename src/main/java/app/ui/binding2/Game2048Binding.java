/*
 * Binds a layout with a RelativeLayout root that holds a Main2048View, score and high-score
 * containers with their value texts, and a restart control. bind checks six child ids in turn and
 * throws on the first one absent; otherwise it returns a holder of final references. The root is
 * exposed twice, as getRoot and as rootContainer, and both refer to the same object.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

import de.dralelia.multiplication.table.ui.other_games.game2048.view.Main2048View;

public final class Game2048Binding implements ViewBinding {
    /**
     * Backs getRoot; holds the same object as rootContainer.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up by id: bind fills it by casting the root view itself.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final LinearLayout containerHighScore;

    @NonNull
    public final LinearLayout containerScore;

    @NonNull
    public final Main2048View mainView;

    @NonNull
    public final LinearLayout restartGame;

    @NonNull
    public final TextView valueCurrentScore;

    @NonNull
    public final TextView valueHighScore;

    private Game2048Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rootContainer, @NonNull LinearLayout containerHighScore,
            @NonNull LinearLayout containerScore, @NonNull Main2048View mainView,
            @NonNull LinearLayout restartGame, @NonNull TextView valueCurrentScore,
            @NonNull TextView valueHighScore) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.containerHighScore = containerHighScore;
        this.containerScore = containerScore;
        this.mainView = mainView;
        this.restartGame = restartGame;
        this.valueCurrentScore = valueCurrentScore;
        this.valueHighScore = valueHighScore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups use ViewBindings.findChildViewById, which yields null when no descendant of rootView
     * has the id. A null ends the method through the error path.
     */
    @NonNull
    public static Game2048Binding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the error path can name the missing view.
        int id;
        // Any break here skips the return and reaches the throw below the block.
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException before a single child is checked.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.container_high_score;
            LinearLayout containerHighScore = ViewBindings.findChildViewById(rootView, id);
            if (containerHighScore == null) {
                break missingId;
            }

            id = R.id.container_score;
            LinearLayout containerScore = ViewBindings.findChildViewById(rootView, id);
            if (containerScore == null) {
                break missingId;
            }

            id = R.id.main_view;
            // The lookup is generic and takes its type from this assignment. A view with this id
            // but of another class throws ClassCastException rather than giving null.
            Main2048View mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.restart_game;
            LinearLayout restartGame = ViewBindings.findChildViewById(rootView, id);
            if (restartGame == null) {
                break missingId;
            }

            id = R.id.value_current_score;
            TextView valueCurrentScore = ViewBindings.findChildViewById(rootView, id);
            if (valueCurrentScore == null) {
                break missingId;
            }

            // Example: if only value_high_score is absent, the break leaves id at
            // R.id.value_high_score, and the message names it.
            id = R.id.value_high_score;
            TextView valueHighScore = ViewBindings.findChildViewById(rootView, id);
            if (valueHighScore == null) {
                break missingId;
            }

            // The root is cast again here; it is the same object already held in rootContainer.
            return new Game2048Binding((RelativeLayout) rootView, rootContainer, containerHighScore,
                    containerScore, mainView, restartGame, valueCurrentScore, valueHighScore);
        }
        // Reached only by a break; turns the failing id into its resource name, and
        // getResourceName itself throws if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
