/*
 * Copies the title, subtitle, drawable and finish drawable resource ids of each preview page into
 * a UI model, keeping the order.
 */
package onboarding.mappers

import app.onboarding.model.PreviewPageData
import com.aldatra.onboarding.model.ui.PreviewPageUiData

object PreviewPageMapper {

    fun mapPreviewPages(previewPages: List<PreviewPageData>) =
        previewPages.map {
            PreviewPageUiData(
                titleResId = it.titleResId,
                subTitleResId = it.subTitleResId,
                drawableResId = it.drawableResId,
                finishDrawableResId = it.finishDrawableResId
            )
        }
}
