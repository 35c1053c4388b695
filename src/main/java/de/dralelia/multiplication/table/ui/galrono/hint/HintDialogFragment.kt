/*
 * Shows a level's hint text and image, plus a feedback link when remote config enables it. The
 * GameLevel arrives through navigation arguments and reaches HintViewModel through its factory.
 * The fragment renders the model's LiveData and follows its navigation events. The retry button
 * asks the model to navigate back.
 */
package de.dralelia.multiplication.table.ui.galrono.hint

import analytics.GameEvent
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.feedback.ui.FeedbackActivity
import app.common.setClickableLinks
import de.dralelia.multiplication.table.config.RemoteConfigValues
import app.ui.binding2.HintFeedbackBinding as DialogHintBinding
import feedback.FeedbackHelper
import hintdialog.HintDialogFragmentArgs
import app.view.setImageResourceOrHide
import kotlinx.coroutines.launch
import app.analytics3.AnalyticsHolder
import ui.BaseFragment
import app.ui2.observeNavigationCommands

class HintDialogFragment : BaseFragment<HintViewModel>() {

    private val navArgs: HintDialogFragmentArgs by navArgs()

    val viewBinding: DialogHintBinding by viewBinding(DialogHintBinding::bind)

    /**
     * The factory lambda runs on first access to viewModel, which happens in observeData during
     * onViewCreated, after the navigation arguments exist.
     */
    override val viewModel: HintViewModel by viewModels {
        val app = requireContext().applicationContext as Application

        HintViewModel.ViewModelFactory(app, navArgs.gameLevel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_hint, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        updateFeedbackVisibility()
        configureListeners()
    }

    /**
     * resetHint only navigates back; nothing about the level is reset here.
     */
    private fun onRetryClick(view: View) {
        viewModel.resetHint()
    }

    private fun observeData() {
        // Navigation commands emitted by the model, such as the back step from resetHint, are
        // handled through this observer.
        observeNavigationCommands(viewModel.navigationEvents)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment lives on.
        viewModel.hintImageLive.observe(viewLifecycleOwner) { resId ->
            viewBinding.hintLevelImageView.setImageResourceOrHide(resId)
        }

        viewModel.hintTextLive.observe(viewLifecycleOwner) { text ->
            viewBinding.description.text = text
        }
    }

    private fun updateFeedbackVisibility() {
        viewBinding.btnFeedback.isVisible = RemoteConfigValues.isFeedbackHintDialogEnabled
    }

    private fun configureListeners() {
        viewBinding.btnGetGames.setOnClickListener { onRetryClick(it) }
        // The same remote flag controls the button's visibility in updateFeedbackVisibility. The
        // button is therefore either shown with a link or hidden without one.
        if (RemoteConfigValues.isFeedbackHintDialogEnabled) {
            // The localized feedback title is paired with its click handler.
            viewBinding.btnFeedback.setClickableLinks(
                getString(R.string.feedback_button_title) to View.OnClickListener { v -> onFeedbackClick(v) }
            )
        }
    }

    private fun onFeedbackClick(v: View) {
        // Launched in lifecycleScope, so the work is tied to the fragment's lifecycle. The safe
        // call skips logging when no analytics instance is set.
        lifecycleScope.launch {
            AnalyticsHolder.instance.analytics?.logAnalyticsEvent(GameEvent.Feedback.serialize())
            // The level's tracking name is passed along with the address and recipients so the
            // feedback can be tied to the level.
            FeedbackActivity.start(
                requireContext(),
                RemoteConfigValues.feedbackEmailAddress,
                FeedbackHelper.getRecipients(requireContext()),
                navArgs.gameLevel.trackingLevelName
            )
        }
    }
}
