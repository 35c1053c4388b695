/*
 * Turns age entries into UI items with fixed colors, marking at most one as selected.
 */
package onboarding.mappers

import app.onboarding.uimodel.AgeUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.AgeData

object AgeOnboardingMapper {

    /**
     * Position is the list index. Only the item whose index equals selectedAgeIndex is selected,
     * so a null or out-of-range index selects none.
     */
    fun createAgeItems(
        agesData: List<AgeData>,
        selectedAgeIndex: Int?
    ) = agesData.mapIndexed { index, data ->
        AgeUiData(
            position = index,
            ageData = data,
            selectedBackgroundColor = R.color.c,
            selectedTextColor = R.color.a,
            defaultTextColor = R.color.d,
            defaultBackgroundColor = R.color.b,
            isSelected = selectedAgeIndex == index
        )
    }
}
