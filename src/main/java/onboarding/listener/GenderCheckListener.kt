/*
 * A single callback that is handed the GenderUiData of a checked option.
 */
package onboarding.listener

import app.onboarding.uimodel.GenderUiData

interface GenderCheckListener {
    fun onGenderChecked(genderUiData: GenderUiData)
}
