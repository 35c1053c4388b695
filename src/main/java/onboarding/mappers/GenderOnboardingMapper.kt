/*
 * Wraps each gender entry, in input order, in a UI item with fixed text colors, and every item
 * starts unselected.
 */
package onboarding.mappers

import app.onboarding.uimodel.GenderUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.GenderData

object GenderOnboardingMapper {

    fun createGenderItems(gendersData: List<GenderData>) =
        gendersData.map {
            GenderUiData(
                genderData = it,
                defaultTextColor = R.color.h,
                selectedTextColor = R.color.i,
                isSelected = false
            )
        }
}
