package app.onboarding.uimodel

import com.aldatra.onboarding.model.domain.ImproveData

/**
 * An ImproveData option with text colours, a default background and a start and end colour for the
 * selected background. getTextColor returns the stored value as is, without a Context.
 */
data class ImproveUiData(
    val improveData: ImproveData,
    val selectedTextColor: Int,
    val defaultTextColor: Int,
    val defaultBackgroundColor: Int,
    val selectedBackgroundStartColor: Int,
    val selectedBackgroundEndColor: Int,
    val isSelected: Boolean
) {
    fun getTextColor(): Int = if (isSelected) selectedTextColor else defaultTextColor
}
