/*
 * Pairs a GenderData option with selected and default text colour resource ids; getColor resolves
 * the one matching isSelected through ContextCompat into a colour value.
 */
package app.onboarding.uimodel

import android.content.Context
import androidx.core.content.ContextCompat
import com.aldatra.onboarding.model.domain.GenderData

data class GenderUiData(
    val genderData: GenderData,
    val selectedTextColor: Int,
    val defaultTextColor: Int,
    val isSelected: Boolean
) {
    fun getColor(context: Context): Int = ContextCompat.getColor(
        context,
        if (isSelected) selectedTextColor else defaultTextColor
    )
}
