/*
 * Shows onboarding preview pages in a ViewPager2 that cannot be swiped, with one button that steps
 * forward and is labelled with the current page's title resource. Page lists come from the view
 * model's LiveData, observed on the view lifecycle. Each non-empty list builds a new adapter,
 * reattaches the tab indicators and rebinds the button. Past the last page the button calls
 * navigateToNextStage instead of scrolling.
 */
package com.aldatra.onboarding.ui.preview

import onboarding.analytics.OnboardingEvent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import app.onboarding.PagerTabsBinding as FragmentMathOnboardingPreviewBinding
import com.aldatra.onboarding.model.ui.PreviewPageUiData
import com.google.android.material.tabs.TabLayoutMediator
import app.onboarding.preview.PreviewPagerAdapter

class MathOnboardingPreviewFragment :
    HiltMathOnboardingPreviewFragment(R.layout.fragment_math_onboarding_preview) {

    val viewBinding: FragmentMathOnboardingPreviewBinding by viewBinding(FragmentMathOnboardingPreviewBinding::bind)

    override val viewModel: MathOnboardingPreviewViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observePages()
        configureViewPager()
    }

    private fun observePages() {
        viewModel.previewPages.observe(viewLifecycleOwner) { showPages(it) }
    }

    private fun configureViewPager() {
        // Keeps one neighbouring page on each side created ahead of time.
        viewBinding.pager.offscreenPageLimit = 1
    }

    private fun showPages(fileNames: List<PreviewPageUiData>) {
        // The view model starts from an empty list, so nothing is bound until real pages arrive.
        if (fileNames.isNotEmpty()) {
            with(viewBinding) {
                // The button is then the only way to change page, which keeps its label in step
                // with the pager.
                pager.isUserInputEnabled = false
                pager.adapter = PreviewPagerAdapter(
                    childFragmentManager,
                    lifecycle,
                    fileNames
                )
                showTitle(fileNames[0].titleResId)
                // Tabs only serve as page indicators, so they need no configuration
                TabLayoutMediator(
                    tabLayout,
                    pager
                ) { _, _ -> }.attach()
                button.setOnClickListener {
                    trackEvent(OnboardingEvent.NextPreviewEvent.serialize())
                    pager.adapter?.let { adapter ->
                        val currentItem = viewBinding.pager.currentItem
                        // With three pages, item 2 equals itemCount - 1 and ends the stage, while
                        // items 0 and 1 scroll on.
                        if (currentItem == adapter.itemCount - 1) {
                            navigateToNextStage()
                        } else {
                            val nextItem = currentItem + 1
                            showTitle(fileNames[nextItem].titleResId)
                            viewBinding.pager.setCurrentItem(nextItem, true)
                        }
                    }
                }
            }
        }
    }

    private fun showTitle(@StringRes titleResId: Int) {
        viewBinding.button.setText(titleResId)
    }
}
