/*
 * Binds a results screen under a ConstraintLayout root: navigation and title views, score and
 * best-score views with their containers, labels and logos, and a play-again button. bind looks up
 * fourteen IDs in a fixed order and reuses the root itself as contentLayout. The first ID it
 * cannot find ends the search with a NullPointerException naming it. Otherwise all views go into
 * final fields, so the holder reflects the tree as it was when bind ran, and getRoot returns the
 * root passed in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.apps.multiplication.table.times.premium.R;

public final class ResultScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView bestScore;

    /**
     * A container found by ID below the root; the generic lookup requires a ConstraintLayout under
     * this ID.
     */
    @NonNull
    public final ConstraintLayout bestScoreContainer;

    @NonNull
    public final TextView bestScoreLabel;

    @NonNull
    public final ImageView bestScoreLogo;

    @NonNull
    public final Button btnPlayAgain;

    /**
     * This is the root view itself, not a looked-up child, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout currentScoreContainer;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView scoreLabel;

    @NonNull
    public final ImageView scoreLogo;

    @NonNull
    public final TextView title;

    /**
     * Held as a plain FrameLayout; no nested binding is built for it, so views such as tvTile are
     * looked up directly from the root.
     */
    @NonNull
    public final FrameLayout toolbar;

    @NonNull
    public final TextView tvTile;

    private ResultScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
                                @NonNull TextView bestScore, @NonNull ConstraintLayout bestScoreContainer,
                                @NonNull TextView bestScoreLabel, @NonNull ImageView bestScoreLogo,
                                @NonNull Button btnPlayAgain, @NonNull ConstraintLayout contentLayout,
                                @NonNull ConstraintLayout currentScoreContainer, @NonNull TextView label,
                                @NonNull TextView score, @NonNull TextView scoreLabel, @NonNull ImageView scoreLogo,
                                @NonNull TextView title, @NonNull FrameLayout toolbar, @NonNull TextView tvTile) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bestScore = bestScore;
        this.bestScoreContainer = bestScoreContainer;
        this.bestScoreLabel = bestScoreLabel;
        this.bestScoreLogo = bestScoreLogo;
        this.btnPlayAgain = btnPlayAgain;
        this.contentLayout = contentLayout;
        this.currentScoreContainer = currentScoreContainer;
        this.label = label;
        this.score = score;
        this.scoreLabel = scoreLabel;
        this.scoreLogo = scoreLogo;
        this.title = title;
        this.toolbar = toolbar;
        this.tvTile = tvTile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order written, and that order decides which ID is reported when several
     * are missing. Each result is cast to its field type on assignment, so a wrong view type under
     * an ID throws ClassCastException rather than the missing-ID error.
     */
    @NonNull
    public static ResultScreenBinding bind(@NonNull View rootView) {
        int id;
        // Every break exits with id holding the ID that just failed; the return at the end is
        // reached only when all lookups succeed.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bestScore;
            TextView bestScore = ViewBindings.findChildViewById(rootView, id);
            if (bestScore == null) {
                break missingId;
            }

            id = R.id.bestScoreContainer;
            ConstraintLayout bestScoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (bestScoreContainer == null) {
                break missingId;
            }

            id = R.id.bestScoreLabel;
            TextView bestScoreLabel = ViewBindings.findChildViewById(rootView, id);
            if (bestScoreLabel == null) {
                break missingId;
            }

            id = R.id.bestScoreLogo;
            ImageView bestScoreLogo = ViewBindings.findChildViewById(rootView, id);
            if (bestScoreLogo == null) {
                break missingId;
            }

            id = R.id.btnPlayAgain;
            Button btnPlayAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayAgain == null) {
                break missingId;
            }

            // There is no lookup for contentLayout. This cast throws ClassCastException partway
            // through bind if the root is not a ConstraintLayout, before currentScoreContainer and
            // the later IDs are checked. The next step reassigns id before any break, so error
            // reporting stays correct.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.currentScoreContainer;
            ConstraintLayout currentScoreContainer = ViewBindings.findChildViewById(rootView, id);
            if (currentScoreContainer == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.scoreLabel;
            TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
            if (scoreLabel == null) {
                break missingId;
            }

            id = R.id.scoreLogo;
            ImageView scoreLogo = ViewBindings.findChildViewById(rootView, id);
            if (scoreLogo == null) {
                break missingId;
            }

            // title and tvTile are separate IDs, so both views must exist in the layout.
            id = com.aldatra.apps.multiplication.table.times.premium.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = com.aldatra.apps.multiplication.table.times.premium.R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTile;
            TextView tvTile = ViewBindings.findChildViewById(rootView, id);
            if (tvTile == null) {
                break missingId;
            }

            // The root is cast once more for the root field; it is the same object as
            // contentLayout.
            return new ResultScreenBinding((ConstraintLayout) rootView, backButton, bestScore, bestScoreContainer,
                    bestScoreLabel, bestScoreLogo, btnPlayAgain, contentLayout, currentScoreContainer, label, score,
                    scoreLabel, scoreLogo, title, toolbar, tvTile);
        }
        // Reached only through a break. For example, if both score and title are missing, score is
        // checked first, so the message names score.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
