/*
 * Hosts one game screen and picks which fragment to show from the extras of the launching intent.
 * The companion functions build intents with a shared set of extra keys and the CLEAR_TOP flag.
 * The activity reads those keys back through lazy properties, each read once from the intent it
 * was created with. showGameFragment places either an other-game fragment or the regular playing
 * fragment in the container, both on first creation and when a new intent arrives.
 */
package de.dralelia.multiplication.table.ui.gameplay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import analytics.AnalyticsScreen
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.apps.multiplication.table.times.premium.R
import dagger.hilt.android.AndroidEntryPoint
import de.dralelia.multiplication.table.models.MultiplyQuestion
import de.dralelia.multiplication.table.ui.exampreview.ExamplePreviewViewModel
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.gameplay.model.game.GameType
import de.dralelia.multiplication.table.ui.other_games.core.BaseOtherGameFragment
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType

@AndroidEntryPoint
class GameActivity : Hilt_GameActivity(R.layout.activity_game) {

    companion object GameLauncher {
        /**
         * Launches a regular game. testDifficulty is added to the intent only when given, and the
         * activity reads its absence as null.
         */
        fun start(
            context: Context,
            gameType: GameType,
            complication: Complication,
            startForResult: Boolean = false,
            testDifficulty: ExamplePreviewViewModel.TestDifficulty? = null
        ) {
            context.startActivity(
                createIntent(
                    context,
                    gameType,
                    complication,
                    startForResult,
                    testDifficulty
                )
            )
        }

        /**
         * Launches one of the other games, so the activity sees is_other_game as true and shows
         * BaseOtherGameFragment.
         */
        fun startOtherGame(
            context: Context,
            otherGameType: OtherGameType,
            complication: Complication,
            fromHome: Boolean
        ) {
            context.startActivity(
                createOtherGameIntent(
                    context,
                    otherGameType,
                    complication,
                    fromHome
                )
            )
        }

        /**
         * Launches a regular game that replays the given questions, which are handed to the
         * playing fragment as MultiplyQuestion items.
         */
        fun startGame(
            context: Context,
            complication: Complication,
            gameType: GameType,
            wrongQuestions: ArrayList<Parcelable>
        ) {
            context.startActivity(createGameIntent(context, complication, gameType, wrongQuestions))
        }

        fun createIntent(
            context: Context,
            gameType: GameType,
            complication: Complication,
            startForResult: Boolean,
            testDifficulty: ExamplePreviewViewModel.TestDifficulty?
        ) =
            createBaseIntent(context).apply {
                // These keys must match the ones read by the lazy properties and by
                // showGameFragment. A mismatched key silently falls back to its default or fails a
                // cast.
                putExtra("complication_type", complication)
                putExtra("de.dralelia.game.type", gameType)
                putExtra("is_other_game", false)
                putExtra("start_for_result", startForResult)
                if (testDifficulty != null) {
                    putExtra("test_difficulty", testDifficulty)
                }
            }

        private fun createGameIntent(
            context: Context,
            complication: Complication,
            gameType: GameType,
            wrongQuestions: ArrayList<Parcelable>?
        ) =
            createBaseIntent(context).apply {
                putExtra("complication_type", complication)
                putExtra("de.dralelia.game.type", gameType)
                putExtra("is_other_game", false)
                // Read in onCreate for a fresh launch and in onNewIntent for a delivery to an
                // existing instance.
                putParcelableArrayListExtra("repeat_wrong", wrongQuestions)
            }

        /**
         * The other-game type is stored under the same game-type key that regular games use for
         * GameType, so the reader must choose the cast from is_other_game.
         */
        private fun createOtherGameIntent(
            context: Context,
            otherGameType: OtherGameType,
            complication: Complication,
            isFromHomeScreen: Boolean
        ) =
            createBaseIntent(context).putExtra("complication_type", complication)
                .putExtra("de.dralelia.game.type", otherGameType)
                .putExtra("is_other_game", true)
                .putExtra("is_from_home", isFromHomeScreen)

        private fun createBaseIntent(context: Context) =
            Intent(context, GameActivity::class.java).apply {
                // With CLEAR_TOP, starting this activity while an instance is already in the task
                // removes the activities above that instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
    }

    private val isOtherGame by lazy {
        intent.getBooleanExtra("is_other_game", false)
    }

    private val complication by lazy {
        // The non-null cast means every launching intent must carry complication_type. All the
        // companion builders add it.
        intent.getParcelableExtra<Complication>(
            "complication_type"
        ) as Complication
    }

    private val isFromHome by lazy {
        intent.getBooleanExtra("is_from_home", false)
    }

    private val startForResult by lazy {
        intent.getBooleanExtra("start_for_result", false)
    }

    private val testDifficulty by lazy {
        intent.getSerializableExtra("test_difficulty") as ExamplePreviewViewModel.TestDifficulty?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment. A new one is added
        // only on first creation, so restored game state is not replaced.
        if (savedInstanceState == null) {
            showGameFragment(complication, intent.getParcelableArrayListExtra<Parcelable>("repeat_wrong"))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the complication and the wrong-question list come from the new intent, and the
        // complication falls back to the original when absent. isOtherGame, the game type,
        // startForResult and testDifficulty still come from the intent the activity was created
        // with, because getIntent is not replaced here.
        val repeatWrongQuestions = intent.getParcelableArrayListExtra<Parcelable>("repeat_wrong")
        val newComplication = intent.getParcelableExtra<Complication>("complication_type")
        showGameFragment(newComplication ?: complication, repeatWrongQuestions)
    }

    private fun showGameFragment(complication: Complication, wrongQuestions: ArrayList<Parcelable>?) {
        if (isOtherGame) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    BaseOtherGameFragment.createInstance(
                        intent.getSerializableExtra("de.dralelia.game.type") as OtherGameType,
                        complication,
                        isFromHome
                    )
                )
                .commit()
        } else {
            // arena is always false here. The unchecked cast passes the repeat list on as
            // MultiplyQuestion items, and null means there is nothing to replay.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    BasePlayingFragment.FACTORY.create(
                        arena = false,
                        intent.getSerializableExtra("de.dralelia.game.type") as GameType,
                        complication,
                        wrongQuestions as ArrayList<MultiplyQuestion>?,
                        startForResult,
                        testDifficulty
                    )
                )
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // If the ad controller is null, nothing is loaded. Otherwise an ad is requested only when
        // none is loaded yet.
        adController?.let { adController ->
            if (!adController.isAdLoaded()) {
                adController.loadAd("")
            }
        }
    }

    override val screenEvent: AnalyticsEvent get() = AnalyticsScreen.GamePlayScreen.serialize()
}
