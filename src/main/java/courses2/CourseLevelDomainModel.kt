/*
 * An immutable value for one course level: its position and kind flags, unlock method, config and
 * state, compared field by field as a data class.
 */
package courses2

import com.aldatra.courses.model.CourseLevelState
import com.aldatra.courses.model.CourseUnlockMethod
import com.aldatra.courses.model.domain.config.CourseConfig

data class CourseLevelDomainModel(
    val index: Int,
    val isFirst: Boolean,
    val isLast: Boolean,
    val isTheory: Boolean,
    val bigItem: Boolean,
    val unlockMethod: CourseUnlockMethod,
    val courseConfig: CourseConfig,
    val courseLevelState: CourseLevelState,
)
