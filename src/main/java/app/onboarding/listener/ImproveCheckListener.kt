package app.onboarding.listener

import app.onboarding.uimodel.ImproveUiData
import app.onboarding.uimodel.ImproveVerticalUiData

/** Taps on the improve options, in the grid and in the vertical list. */
interface ImproveCheckListener {
    fun onImproveClick(item: ImproveUiData)
    fun onImproveVerticalClick(item: ImproveVerticalUiData)
}
