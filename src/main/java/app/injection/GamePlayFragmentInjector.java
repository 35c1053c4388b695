/*
 * Static helpers hand GamePlayFragment its collaborators by writing each one straight into a field
 * of the fragment, without null checks.
 */
package app.injection;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;
import de.dralelia.multiplication.table.ui.galrono.gameplay.GamePlayFragment;
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadManager;

/**
 * Injector for the fields of {@link GamePlayFragment}.
 **/
public abstract class GamePlayFragmentInjector {

    public static void injectQuestionDownloadManager(GamePlayFragment f, QuestionDownloadManager questionDownloadManager) {
        // This works from another package only because the field is public; calling again replaces
        // the earlier value.
        f.questionDownloadManager = questionDownloadManager;
    }

    public static void injectIronSourceInitManager(GamePlayFragment f, IronSourceInitManager ironSourceInitManager) {
        f.ironSourceInitManager = ironSourceInitManager;
    }
}
