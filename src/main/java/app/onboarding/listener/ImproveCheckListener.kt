/*
 * Callbacks for a tapped improve item, one for each layout: horizontal and vertical.
 */
package app.onboarding.listener

import app.onboarding.uimodel.ImproveUiData
import app.onboarding.uimodel.ImproveVerticalUiData

interface ImproveCheckListener {
    fun onImproveClick(improveUiData: ImproveUiData)

    fun onImproveVerticalClick(improveVerticalUiData: ImproveVerticalUiData)
}
