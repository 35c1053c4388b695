/*
 * Holds the display values for one course level row: position flags, texts, images, unlock and
 * state data, and colors. The color fields take resolved ARGB ints, per @ColorInt, while the other
 * int fields take resource ids; only resImageId and description may be null.
 */
package app.uimodel

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.aldatra.courses.model.CourseLevelState
import com.aldatra.courses.model.CourseUnlockMethod
import com.aldatra.courses.model.domain.config.CourseConfig

data class CourseLevelUiModel(
    val index: Int,
    val isFirst: Boolean,
    val isLast: Boolean,
    val header: String,
    val description: String?,
    val typeText: String,
    val isTheory: Boolean,
    val isBigItem: Boolean,
    val resImageId: Int?,
    @param:DrawableRes val resImageProgressIndicatorId: Int,
    val unlockMethod: CourseUnlockMethod,
    val courseConfig: CourseConfig,
    val courseLevelState: CourseLevelState,
    @param:ColorInt val cardBackgroundColor: Int,
    @param:ColorInt val typeTextColor: Int,
    @param:DrawableRes val typeIcon: Int,
)
