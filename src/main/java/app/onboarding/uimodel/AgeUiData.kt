/*
 * One age option for display: its position, AgeData, selected and default text and background
 * colours, and selection state.
 */
package app.onboarding.uimodel

import com.aldatra.onboarding.model.domain.AgeData

data class AgeUiData(
    val position: Int,
    val ageData: AgeData,
    val selectedTextColor: Int,
    val defaultTextColor: Int,
    val selectedBackgroundColor: Int,
    val defaultBackgroundColor: Int,
    val isSelected: Boolean
)
