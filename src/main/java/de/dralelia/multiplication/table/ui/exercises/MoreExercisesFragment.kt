/*
 * Shows a list of extra games and launches whichever one is chosen. When the view is created, it
 * observes the view model's title, items and navigation events, attaches the recycler and back
 * button, and then may open a game passed in the arguments. Unlocked items from navigation events
 * go through openGame, which maps each OtherGameType to one launch path: a direct activity start,
 * a dialog, or a coroutine on lifecycleScope that first reads remote config or saved progress. The
 * list data is requested again on every resume.
 */
package de.dralelia.multiplication.table.ui.exercises

import core.adapter.submitAdapterItems
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import balance.BalanceComplication
import app.ui2.BaseGameFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.arena.ArenaHostActivity
import com.dralelia.numbergame.gamesettings.GameModeType
import de.dralelia.multiplication.table.config.Gameplay2048RedesignState
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.RecyclerScreenBinding as FragmentMoreExercisesBinding
import de.dralelia.multiplication.table.ui.galrono.GalroNoHostActivity
import de.dralelia.multiplication.table.ui.galrono.JsGame
import de.dralelia.multiplication.table.ui.galrono.data.levels.GalroNoLevelsManager
import de.dralelia.multiplication.table.ui.lanvitec.DialogLanviTecV2
import de.dralelia.multiplication.table.ui.gameplay.GameActivity
import de.dralelia.multiplication.table.ui.gameplay.model.Complication
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048Activity
import de.dralelia.multiplication.table.ui.other_games.game2048.Main2048RedesignedActivity
import de.dralelia.multiplication.table.ui.other_games.memo.PowerMemoActivity
import de.dralelia.multiplication.table.ui.other_games.mergeblocks.MergeBlocksActivity
import de.dralelia.multiplication.table.ui.other_games.tableofgrow.TableOfGrowLevelsActivity
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import prilavan.MoreExercisesAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import memo.PowerMemoConfig

class MoreExercisesFragment : BaseGameFragment(R.layout.fragment_more_exercises) {

    val viewBinding: FragmentMoreExercisesBinding by viewBinding(FragmentMoreExercisesBinding::bind)

    override val viewModel: MoreExercisesViewModel by viewModels()

    /**
     * Built lazily on first access in setupRecycler and held by this fragment instance, so a
     * recreated view reuses the same adapter.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Holds the last 2048 or merge-blocks launch so that a new request cancels a still-pending one
     * before starting again.
     */
    private var openGameJob: Job? = null

    companion object {
        private const val KEY_OPEN_GAME = "open_game_tag"

        /**
         * A null game is stored as-is in the bundle, so the fragment opens with no automatic
         * launch.
         */
        fun newInstance(game: OtherGameType?) = MoreExercisesFragment().apply {
            arguments = bundleOf(
                KEY_OPEN_GAME to game
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again when it is recreated.
        observeViewModel()
        setupRecycler()
        setupBackButton()

        // The requested game is removed from the arguments once read, so it opens only the first
        // time this view is created. A missing or non-OtherGameType value leaves gameToOpen null
        // and opens nothing.
        requireArguments().let {
            // Android 13 and later use the typed getSerializable overload, while older versions
            // use the untyped call with a safe cast.
            val gameToOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(KEY_OPEN_GAME, OtherGameType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(KEY_OPEN_GAME) as? OtherGameType
            }

            it.remove(KEY_OPEN_GAME)
            gameToOpen?.let { type -> openGame(type) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Calling this on each resume asks for the list again whenever the fragment returns to the
        // foreground, for example after a launched game or the subscription screen closes.
        viewModel.loadData()
    }

    private fun setupRecycler() {
        viewBinding.recycler.apply {
            // With no item animator, submitted lists replace rows without change animations.
            itemAnimator = null
            adapter = this@MoreExercisesFragment.adapter
        }
    }

    private fun setupBackButton() {
        viewBinding.toolbar.backButton.setOnClickListener(::onBackClicked)
    }

    /**
     * Goes through the activity's back dispatcher, so any registered back callbacks run just as
     * they do for the system back gesture.
     */
    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun observeViewModel() {
        viewModel.title.observe(viewLifecycleOwner) { viewBinding.toolbar.tvTitle.setText(it) }
        viewModel.items.observe(viewLifecycleOwner) {
            viewBinding.recycler.submitAdapterItems(it)
        }
        // A null event, or a null result from getContentIfNotHandled, does nothing.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { item ->
                if (item.isUnlocked) {
                    openGame(item.gameExerciseType)
                } else {
                    // Locked games lead to the subscription screen
                    startActivity(SubscriptionActivity.createIntent(requireActivity()))
                }
            }
        }
    }

    private fun openGame(game: OtherGameType) {
        // Most types start an activity directly; QB_CROSS_PROMO shows a dialog in the child
        // fragment manager; and 2048, merge blocks and the two JS games launch from coroutines.
        when (game) {
            OtherGameType.BRAIN_OVER -> launchJSGameplay(JsGame.BRAIN_OVER)
            OtherGameType.MATCHES -> launchJSGameplay(JsGame.MATCHES)
            OtherGameType.POWER_MEMO -> PowerMemoActivity.start(requireContext(), PowerMemoConfig.getDefault(), false)
            OtherGameType.ARENA -> ArenaHostActivity.start(requireContext())
            OtherGameType.BALANCE -> GameActivity.startOtherGame(requireContext(), OtherGameType.BALANCE, BalanceComplication.getDefault(), false)
            OtherGameType.GAME_2048 -> open2048Game()
            OtherGameType.TABLE_OF_GROW -> TableOfGrowLevelsActivity.start(requireContext())
            OtherGameType.HARD_MATH -> GameActivity.startOtherGame(requireContext(), OtherGameType.HARD_MATH, Complication(10, 10), false)
            OtherGameType.QB_CROSS_PROMO -> DialogLanviTecV2.newInstance().show(childFragmentManager, "lanviTec")
            OtherGameType.MERGE_BLOCKS -> openMergeBlocksGame()
        }
    }

    private fun open2048Game() {
        openGameJob?.cancel()
        // Any remote redesign state other than DEFAULT selects the redesigned activity, and both
        // variants start with GameModeType.FOUR.
        openGameJob = lifecycleScope.launch {
            if (RemoteConfigValues.gameplay2048RedesignState == Gameplay2048RedesignState.DEFAULT) {
                Main2048Activity.start(
                    context = requireContext(),
                    gameSize = GameModeType.FOUR,
                    boosterConfig = RemoteConfigValues.boostersConfig,
                    isFromHome = false,
                )
            } else {
                Main2048RedesignedActivity.start(
                    context = requireContext(),
                    gameSize = GameModeType.FOUR,
                    diamondsForBoosterBack = RemoteConfigValues.diamondsForBoosterBack,
                    diamondsForBoosterClean = RemoteConfigValues.diamondsForBoosterClean,
                    isHome = false,
                )
            }
        }
    }

    private fun launchJSGameplay(js: JsGame) {
        // This coroutine is not stored in openGameJob, so no other launch cancels it, although
        // lifecycleScope still cancels it with the fragment.
        lifecycleScope.launch {
            val repository = GalroNoLevelsManager.getInstance(requireActivity().application, js)

            // first() suspends until the progress flow emits, takes that one saved level, and then
            // stops collecting.
            val level = repository.getProgressFlow().first()
            // When saved progress points past the last level, the final page is shown instead of
            // a level.
            val intent = if (repository.hasLevel(level)) {
                GalroNoHostActivity.createLevelIntent(requireContext(), repository.getLevel(level), js)
            } else {
                GalroNoHostActivity.createFinalPageIntent(requireContext(), isFinalPage = true, js)
            }
            startActivity(intent)
        }
    }

    private fun openMergeBlocksGame() {
        openGameJob?.cancel()
        // Both remote booster prices are read when the coroutine runs, not when the fragment is
        // created.
        openGameJob = lifecycleScope.launch {
            val intent = MergeBlocksActivity.createIntent(
                context = requireContext(),
                diamondsForBoosterBack = RemoteConfigValues.diamondsForBoosterBack,
                diamondsForBoosterClean = RemoteConfigValues.diamondsForBoosterClean,
                isFromHome = false,
            )

            // Because the intent is started inside lifecycleScope, it is never started if the
            // fragment is destroyed before the coroutine gets here.
            startActivity(intent)
        }
    }

    /**
     * Accessing viewModel here creates the viewModels() instance if it does not exist yet, and the
     * adapter receives that instance.
     */
    private fun createAdapter() = MoreExercisesAdapter(viewModel)
}
