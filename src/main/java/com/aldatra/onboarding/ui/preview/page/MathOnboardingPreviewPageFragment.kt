/*
 * Shows one preview page using two fragment arguments: the parcelable page data fills a title text
 * and an icon image once the view exists. The page index goes to an assisted-injected view model
 * through a custom factory. The page data key must be set or the cast throws; a missing index
 * reads as 0.
 */
package com.aldatra.onboarding.ui.preview.page

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.aldatra.math.onboarding.R
import app.onboarding.ImageTextBinding as FragmentMathOnboardingPreviewPageBinding
import com.aldatra.onboarding.model.ui.PreviewPageUiData
import javax.inject.Inject

class MathOnboardingPreviewPageFragment : HiltMathOnboardingPreviewPageFragment(R.layout.h) {

    @Inject
    lateinit var viewModelFactory: MathOnboardingPreviewPageViewModel.AssistedFactory

    val viewBinding by viewBinding(FragmentMathOnboardingPreviewPageBinding::bind)

    /**
     * Read lazily on first access in onViewCreated. API 33 and later use the class-typed
     * getParcelable overload, and older versions use the untyped one before casting.
     */
    private val pageData: PreviewPageUiData by lazy {
        val bundle = requireArguments()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(EXTRA_KEY_PAGE_DATA, PreviewPageUiData::class.java) as PreviewPageUiData
        } else {
            bundle.getParcelable<Parcelable>(EXTRA_KEY_PAGE_DATA) as PreviewPageUiData
        }
    }

    override val viewModel: MathOnboardingPreviewPageViewModel by viewModels {
        MathOnboardingPreviewPageViewModel.provideFactory(
            assistedFactory = viewModelFactory,
            pageIndex = requireArguments().getInt(EXTRA_KEY_PAGE_INDEX)
        )
    }

    private fun bindPage(data: PreviewPageUiData) {
        viewBinding.run {
            titleText.setText(data.subTitleResId)
            iconImage.setImageResource(data.drawableResId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindPage(pageData)
    }

    companion object {
        const val EXTRA_KEY_PAGE_DATA = "page_data_extra"
        const val EXTRA_KEY_PAGE_INDEX = "page_index"
    }
}
