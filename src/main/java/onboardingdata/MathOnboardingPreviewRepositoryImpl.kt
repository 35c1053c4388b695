/*
 * Supplies the onboarding preview pages from resources built into the app: three pages, each with
 * its own title, subtitle and preview image, and all sharing the same finishing image. Nothing is
 * loaded or stored, so every call returns an equal list even though getPages is suspend.
 */
package onboardingdata

import app.onboarding.model.PreviewPageData
import com.aldatra.math.onboarding.R
import repository.MathOnboardingPreviewRepository

class MathOnboardingPreviewRepositoryImpl : MathOnboardingPreviewRepository {

    /**
     * A fixed list of the intro pages in the order they are shown.
     */
    override suspend fun getPages(): List<PreviewPageData> {
        // The four resource ids are passed by position, so reordering them swaps which resource
        // fills which field of PreviewPageData.
        return listOf(
            PreviewPageData(
                R.string.onboarding_preview_title_1,
                R.string.onboarding_preview_subtitle_1,
                R.drawable.onboarding_preview_1,
                R.drawable.img_onboarding_finish_default
            ),
            PreviewPageData(
                R.string.onboarding_preview_title_2,
                R.string.onboarding_preview_subtitle_2,
                R.drawable.onboarding_preview_2,
                R.drawable.img_onboarding_finish_default
            ),
            PreviewPageData(
                R.string.onboarding_preview_title_3,
                R.string.onboarding_preview_subtitle_3,
                R.drawable.onboarding_preview_3,
                R.drawable.img_onboarding_finish_default
            ),
        )
    }
}
