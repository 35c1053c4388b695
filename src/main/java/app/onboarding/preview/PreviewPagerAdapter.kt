package app.onboarding.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.aldatra.onboarding.ui.preview.page.MathOnboardingPreviewPageFragment

class PreviewPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val previewPageUiData: List<Parcelable>
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = previewPageUiData.size

    override fun createFragment(position: Int): Fragment =
        MathOnboardingPreviewPageFragment().apply {
            // Page data and the page's position travel in arguments under the fragment's keys, so
            // they are restored when the fragment is recreated.
            arguments = Bundle().apply {
                putParcelable(MathOnboardingPreviewPageFragment.EXTRA_KEY_PAGE_DATA, previewPageUiData[position])
                putInt(MathOnboardingPreviewPageFragment.EXTRA_KEY_PAGE_INDEX, position)
            }
        }
}
