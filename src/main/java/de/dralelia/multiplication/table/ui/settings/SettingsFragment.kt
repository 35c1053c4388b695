/*
 * Shows the settings screen: a list of setting rows fed from the view model, two optional social
 * buttons with hint labels, and a handler that turns one-shot view-model events into actions such
 * as opening pages, launching activities or asking for ad consent. onViewCreated first registers
 * every observer, then attaches the adapter and the click listeners. All observers are bound to
 * viewLifecycleOwner, so they stop when the view is destroyed. Clicks go to the view model, and
 * the results of some launched actions are reported back to it. The consent manager is created on
 * first use, and a finished consent flow reloads the data.
 */
package de.dralelia.multiplication.table.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.apps.multiplication.table.times.premium.R
import com.aldatra.feedback.ui.FeedbackActivity
import com.aldatra.privacy.adpersonalization.ConsentManager
import com.aldatra.remoteconfig.localdebugconfig.ui.LocalDebugConfigActivity
import com.unity3d.mediation.LevelPlay
import app.util.ContextGuard
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.subscription.SubscriptionActivity
import core.adapter.submitAdapterItems
import consent.ConsentInterface
import app.ui.IntentHelper
import app.extensions.shareText
import facebook.FacebookLauncher
import facebook.InstagramLauncher
import app.ui2.BaseGameFragment
import app.ui2.observeNavigationCommands
import app.ui.settings.SettingsAdapter
import app.ui.binding2.ShareScreenBinding as FragmentSettingsBinding

class SettingsFragment : BaseGameFragment(R.layout.fragment_settings), ConsentInterface {

    /**
     * Resolved from the fragment's view, so it may only be read while the view exists, from
     * onViewCreated up to onDestroyView.
     */
    private val viewBinding by viewBinding(FragmentSettingsBinding::bind)

    /**
     * Scoped to this fragment, so the same instance survives view recreation and configuration
     * changes.
     */
    private val viewModelLazy: SettingsViewModel by viewModels()

    /**
     * Built on first access and kept at fragment level, so a recreated view reuses the same
     * adapter instance.
     */
    private val adapterLazy: SettingsAdapter by lazy { createAdapter() }

    private val consentManagerLazy: ConsentManager by lazy { createConsentManager() }

    /**
     * Satisfies BaseGameFragment's view-model property with the typed instance, so event classes
     * can be matched without casts.
     */
    override val viewModel: SettingsViewModel
        get() = viewModelLazy

    /**
     * Wired to the back view in setupClickListeners; the clicked view is not used.
     */
    private fun onFirstButtonClick(view: View) {
        viewModel.reload()
    }

    /**
     * Wired to btnFacebook; the view model answers later through the events stream.
     */
    private fun onSecondButtonClick(view: View) {
        viewModel.onFacebookClick()
    }

    /**
     * Wired to btnInstagram; the clicked view is not used.
     */
    private fun onThirdButtonClick(view: View) {
        viewModel.onInstagramClick()
    }


    private fun observeViewModel() {
        observeNavigationCommands(viewModel.navigationEvents)
        // Image and text of each hint pair switch together, and false uses GONE so the hint gives
        // up its layout space.
        viewModel.instagramHintsVisible.observe(viewLifecycleOwner) { visible ->
            viewBinding.ivInstagramHints.visibility = if (visible) View.VISIBLE else View.GONE
            viewBinding.tvInstagramHints.visibility = if (visible) View.VISIBLE else View.GONE
        }

        viewModel.facebookHintsVisible.observe(viewLifecycleOwner) { visible ->
            viewBinding.ivFacebookHints.visibility = if (visible) View.VISIBLE else View.GONE
            viewBinding.tvFacebookHints.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // True shows both social buttons, false removes both.
        viewModel.premiumStatus.observe(viewLifecycleOwner) { visible ->
            viewBinding.btnFacebook.visibility = if (visible) View.VISIBLE else View.GONE
            viewBinding.btnInstagram.visibility = if (visible) View.VISIBLE else View.GONE
        }

        viewModel.settingItems.observe(viewLifecycleOwner) { items ->
            viewBinding.recyclerView.submitAdapterItems(items)
        }

        // A null or already handled event ends this observer without action, so every branch below
        // can assume content is set.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (val content = event?.getContentIfNotHandled() ?: return@observe) {
                is SettingsViewModel.Event2.OpenPage -> {
                    // Each branch consumes one event, so a rotation does not replay it.
                    IntentHelper.openUrl(requireActivity(), content.url)
                }

                is SettingsViewModel.Event2.OpenIronSourceSettings -> {
                    LevelPlay.launchTestSuite(requireContext())
                }

                is SettingsViewModel.Event2.Share -> {
                    // The first argument is the sharing text from resources, the second the store
                    // link that is sent with it.
                    requireContext().shareText(
                        getString(R.string.app_sharing),
                        "https://play.google.com/store/apps/details?id=com.example.multiplication.table.times.premium&referrer=utm_source%3Dmtable-premium%26utm_medium%3Dsettings%26utm_campaign%3Dshare"
                    )
                }

                is SettingsViewModel.Event2.OpenLocalConfig -> {
                    LocalDebugConfigActivity.launch(requireContext())
                }

                is SettingsViewModel.Event2.DisableAds -> {
                    startActivity(SubscriptionActivity.createIntent(requireContext()))
                }

                is SettingsViewModel.Event2.OpenFacebookPage -> {
                    // The launcher reports success as a Boolean, and only a true result is passed
                    // on with onDemoClick.
                    val result = FacebookLauncher.openFacebookPage(requireActivity(), content.pageId)
                    if (result) {
                        viewModel.onDemoClick()
                    }
                }

                is SettingsViewModel.Event2.OpenInstagram -> {
                    // As with the Facebook branch, only a successful launch calls
                    // trackSettingsShown.
                    val result =
                        InstagramLauncher.openInstagramPage(requireActivity(), content.url)
                    if (result) {
                        viewModel.trackSettingsShown()
                    }
                }

                is SettingsViewModel.Event2.OpenDemo -> {
                    // This event only runs the context check and opens nothing.
                    ContextGuard.checkContext(requireContext())
                }

                is SettingsViewModel.Event2.FeedbackVariants -> {
                    // The address comes from remote config values, while the list of variants
                    // travels inside the event.
                    FeedbackActivity.start(
                        context = requireContext(),
                        feedbackEmailAddress = RemoteConfigValues.feedbackEmailAddress,
                        feedbackVariants = content.feedbackVariants,
                    )
                }

                is SettingsViewModel.Event2.PersonalData -> {
                    // The outcome returns asynchronously through onConsentFinished.
                    updateConsent()
                }
            }
        }

        // Only the one-time signal matters, not its content; each unhandled change triggers a
        // fresh loadData.
        viewModel.subscriptionChanged.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled() ?: return@observe
            viewModel.loadData()
        }
    }

    private fun setupRecyclerView() {
        with(viewBinding.recyclerView) {
            // With no animator, items resubmitted after a reload are swapped in place without
            // change animations.
            itemAnimator = null
            adapter = adapterLazy
        }
    }

    /**
     * Passes this fragment as the ConsentInterface, which supplies onConsentFinished and the
     * hosting AppCompatActivity.
     */
    private fun createConsentManager() = ConsentManager(this)

    private fun createAdapter(): SettingsAdapter = SettingsAdapter(viewModel)

    private fun updateConsent() {
        consentManagerLazy.requestConsent(true)
    }


    private fun setupClickListeners() {
        viewBinding.back.setOnClickListener { onFirstButtonClick(it) }
        viewBinding.btnFacebook.setOnClickListener { onSecondButtonClick(it) }
        viewBinding.btnInstagram.setOnClickListener { onThirdButtonClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the manager is lazy, this call creates it if no consent request was made while
        // the view lived.
        consentManagerLazy.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers may come before the adapter because LiveData delivers values only once the
        // view lifecycle is started, which is after onViewCreated returns.
        observeViewModel()
        setupRecyclerView()
        setupClickListeners()
    }

    /**
     * Reloads the data whatever canShowAds is.
     */
    override fun onConsentFinished(canShowAds: Boolean) = viewModel.loadData()

    override fun asAppCompatActivity(): AppCompatActivity {
        // Throws if the fragment is detached or if its host is not an AppCompatActivity.
        return requireActivity() as AppCompatActivity
    }

}
