/*
 * Pairs one ImproveData item with its text and background colors and a selected flag for drawing
 * it.
 */
package app.onboarding.uimodel

import androidx.annotation.ColorInt
import com.aldatra.onboarding.model.domain.ImproveData

data class ImproveVerticalUiData(
    val improveData: ImproveData,
    @param:ColorInt val selectedTextColor: Int,
    @param:ColorInt val defaultTextColor: Int,
    @param:ColorInt val defaultBackgroundColor: Int,
    @param:ColorInt val selectedBackgroundStartColor: Int,
    @param:ColorInt val selectedBackgroundEndColor: Int,
    val isSelected: Boolean
) {

    /**
     * Only the text color is derived here; the background start, end and default colors stay plain
     * fields.
     */
    @get:ColorInt
    val textColor: Int
        get() = if (isSelected) selectedTextColor else defaultTextColor
}
