/*
 * Returns, for each CourseType, the Int supplied by that course's level or board source. The when
 * covers all three values without an else, so adding a value forces an update here.
 */
package app.course

import app.levels2.BoardRules
import app.multiplication.base.BaseMultiplicationLevels
import com.aldatra.courses.model.CourseType
import math.puzzle.LevelThresholds

class CourseNameResolver : CourseNameSource {

    override fun getCourseNameRes(course: CourseType): Int {
        return when (course) {
            CourseType.SIMPLE_MULTIPLICATION -> BoardRules.instance.getBonusThreshold()
            CourseType.BASE_MULTIPLICATION -> BaseMultiplicationLevels.getBonusLimit()
            CourseType.SMART_ADDITION -> LevelThresholds.INSTANCE.getBonusLimit()
        }
    }

}
