/*
 * Runs an arena battle screen that shows a player and a competitor, embeds a game fragment chosen
 * by the hosting activity, and displays live scores from the view model. As the embedded game's
 * GameplayCallback, the fragment forwards score updates, time-limit events and game-over to the
 * view model, together with the competitor from the navigation arguments. The view model sends
 * battle state and competitor events back through observed streams, and this fragment renders
 * them. The activity's detail-mode flag decides which totals and which competitor message appear.
 */
package com.aldatra.arena.ui.battle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding.FragmentArenaBattleBinding
import app.view.setRoundedBackgroundRes
import arena.base.BaseArenaActivityInterface
import arena.base.observeNavigation
import arena.battle.ArenaBattleFragmentArgs
import callback.GameplayCallback
import com.aldatra.arena.R

/**
 * The base class receives the layout id and inflates that layout; the viewBinding delegate then
 * binds the inflated view.
 */
class ArenaBattleFragment :
    Hilt_ArenaBattleFragment(R.layout.fragment_arena_battle),
    GameplayCallback {
    val viewBinding: FragmentArenaBattleBinding by viewBinding(FragmentArenaBattleBinding::bind)
    override val viewModel: ArenaBattleViewModel by viewModels()
    private val navArgs: ArenaBattleFragmentArgs by navArgs()

    // Provided by the hosting activity; decides which battle values are shown.
    private val isDetailMode by lazy {
        (requireActivity() as BaseArenaActivityInterface).isDetailModeEnabled()
    }

    /**
     * Passes the player's selection to the view model, along with the detail-mode flag and the
     * competitor, so the view model can score the round.
     */
    override fun onScoreUpdated(selected: Boolean) {
        viewModel.recordBattleRound(isDetailMode, selected, navArgs.competitor)
    }

    /**
     * Starts the competitor's turn from the competitor's chance and time limit plus the time the
     * player used.
     */
    override fun onTimeLimitReached(elapsedMs: Long) {
        viewModel.startCompetitor(navArgs.competitor.chancePercent, navArgs.competitor.timeLimit, elapsedMs)
    }

    override fun onGameOver() {
        // Hides any message left by the competitor-event observer before the mini battle starts.
        viewBinding.competitorMessageText.visibility = View.GONE
        viewModel.startCompetitorMiniBattle(navArgs.competitor.timeLimit)
    }

    private fun attachContent() {
        // Using replace keeps only one game fragment in the container. The commit is not executed
        // immediately.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.battleGameContainer,
                (requireActivity() as BaseArenaActivityInterface).createGameFragment(
                    navArgs.gameType,
                    navArgs.gameSettings,
                ),
            ).commit()
    }

    private fun bindViews() {
        with(viewBinding) {
            // Sets the avatar only when the resource id is non-null; otherwise the layout's
            // default image stays.
            navArgs.player.avatarResId?.let { banner ->
                playerAvatar.setImageResource(banner)
            }
            // A blank name falls back to the default player name string.
            playerName.text =
                navArgs.player.name.ifEmpty {
                    requireContext().getString(R.string.arena_default_player_name)
                }
            playerLevel.text = getString(R.string.arena_level_format, navArgs.player.level.toString())
            navArgs.competitor.avatarResId?.let { pic ->
                competitorAvatar.setImageResource(pic)
            }
            competitorName.text = getString(navArgs.competitor.titleResId)
            competitorRating.text = getString(R.string.arena_rating_format, navArgs.competitor.rating.toString())

            // Setting clipToOutline clips the panel's content to the rounded outline of its new
            // background.
            headerPanel.let { cell ->
                cell.clipToOutline = true
                cell.setRoundedBackgroundRes(
                    R.dimen.arena_header_corner_radius,
                    R.color.arena_header_background,
                )
            }
            playerPanel.let { cell ->
                cell.clipToOutline = true
                cell.setRoundedBackgroundRes(
                    R.dimen.arena_panel_corner_radius,
                    R.color.arena_panel_background,
                )
            }
            competitorPanel.let { cell ->
                cell.clipToOutline = true
                cell.setRoundedBackgroundRes(
                    R.dimen.arena_panel_corner_radius,
                    R.color.arena_panel_background,
                )
            }
        }
    }

    private fun observeViewModel() {
        this@ArenaBattleFragment.observeNavigation(viewModel.navigationCommands)
        // Observing with viewLifecycleOwner stops these updates once the fragment's view is
        // destroyed.
        viewModel.battle.observe(viewLifecycleOwner) { battle ->
            with(viewBinding) {
                playerScore.text = getString(R.string.arena_score_format, battle.playerScore.toString())
                competitorScore.text = getString(R.string.arena_score_format, battle.competitorScore.toString())
                playerCorrectAnswers.text = getString(R.string.arena_correct_answers_format, battle.playerCorrectAnswers.toString())
                competitorCorrectAnswers.text = getString(R.string.arena_correct_answers_format, battle.competitorCorrectAnswers.toString())
                // Built as plain text; round 3 of 10 shows "3 / 10".
                roundProgress.text = "${battle.currentRound} / ${battle.roundCount}"
                // Detail mode shows the separate total scores. Otherwise the battle score is
                // repeated, so a playerScore of 40 appears as 40 in both fields.
                if (isDetailMode) {
                    playerTotalScore.text = getString(R.string.arena_total_score_format, battle.playerTotalScore.toString())
                    competitorTotalScore.text = getString(R.string.arena_total_score_format, battle.competitorTotalScore.toString())
                } else {
                    playerTotalScore.text = getString(R.string.arena_total_score_format, battle.playerScore.toString())
                    competitorTotalScore.text = getString(R.string.arena_total_score_format, battle.competitorScore.toString())
                }
            }
        }
        viewModel
            .competitorEvent
            .observe(viewLifecycleOwner) {
                // Skips null events and events whose content is no longer available, so each
                // message is shown at most once.
                it?.getContentIfNotHandled()?.also {
                    val text =
                        if (isDetailMode) {
                            R.string.arena_competitor_message_detailed
                        } else {
                            R.string.arena_competitor_message
                        }
                    viewBinding.competitorMessageText.setText(text)
                    viewBinding.competitorMessageText.visibility = View.VISIBLE
                }
            }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before views are bound. The first read of isDetailMode is where
        // the activity cast happens.
        observeViewModel()
        bindViews()
        attachContent()
    }
}
