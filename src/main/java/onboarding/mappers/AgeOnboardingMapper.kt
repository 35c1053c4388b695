package onboarding.mappers

import app.onboarding.uimodel.AgeUiData
import com.aldatra.math.onboarding.R
import com.aldatra.onboarding.model.domain.AgeData

object AgeOnboardingMapper {

    fun createAgeItems(
        agesData: List<AgeData>,
        selectedAgeIndex: Int?
    ) = agesData.mapIndexed { index, data ->
        AgeUiData(
            index = index,
            ageData = data,
            backgroundColorRes = R.color.c,
            primaryColorRes = R.color.a,
            dimmedPrimaryColorRes = R.color.d,
            dimmedCheckmarkColorRes = R.color.b,
            isSelected = selectedAgeIndex == index
        )
    }
}
