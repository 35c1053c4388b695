/*
 * Builds resource names from a course type and zero-based level and item indexes, then resolves
 * them through the Application lookup helpers. Only the level background is picked from fixed
 * drawables, based on the level state.
 */
package course.resources

import android.app.Application
import androidx.annotation.DrawableRes
import com.aldatra.courses.R
import com.aldatra.courses.model.CourseLevelState
import com.aldatra.courses.model.CourseType
import app.extensions.getColorResourceId
import app.extensions.getDrawableResourceId
import app.extensions.getStringResource

internal object CourseResources {

    /**
     * level is zero-based but names use level + 1, so level 0 of a course whose lowercase name is
     * math reads course_math_level_1_description.
     */
    fun getLevelDescription(
        application: Application,
        course: CourseType,
        level: Int
    ): String = application.getStringResource(
        "course_${course.getLowercaseName()}_level_${level + 1}_description"
    )

    fun getLevelHeader(
        application: Application,
        course: CourseType,
        level: Int
    ): String = application.getStringResource(
        "course_${course.getLowercaseName()}_level_${level + 1}_header"
    )

    /**
     * Drawable and color lookups return a nullable id, so callers must handle null.
     */
    fun getEntryIcon(
        application: Application,
        course: CourseType
    ): Int? = application.getDrawableResourceId(
        "ic_${course.getLowercaseName()}_entry_icon"
    )

    fun getLevelCardBackgroundColor(
        application: Application,
        course: CourseType
    ): Int? = application.getColorResourceId(
        "courses_${course.getLowercaseName()}_level_card_background_color"
    )

    /**
     * Both indexes are shifted by one: level 2, item 0 gives a name ending in _level_3_item_1.
     */
    fun getLevelItemIcon(
        application: Application,
        course: CourseType,
        level: Int,
        item: Int
    ): Int? = application.getDrawableResourceId(
        "ic_${course.getLowercaseName()}_level_${level + 1}_item_${item + 1}"
    )

    fun getLevelItemText(
        application: Application,
        course: CourseType,
        level: Int,
        item: Int
    ): String = application.getStringResource(
        "course_${course.getLowercaseName()}_level_${level + 1}_item_${item + 1}_text"
    )

    /**
     * A disabled level uses the same name with a _disabled suffix after _icon.
     */
    fun getLevelIcon(
        application: Application,
        course: CourseType,
        level: Int,
        isEnabled: Boolean
    ): Int? = application.getDrawableResourceId(
        if (isEnabled) "ic_${course.getLowercaseName()}_level_${level + 1}_icon"
        else "ic_${course.getLowercaseName()}_level_${level + 1}_icon_disabled"
    )

    /**
     * Course-wide texts have no level part in their name.
     */
    fun getDescription(
        application: Application,
        course: CourseType
    ): String = application.getStringResource(
        "course_${course.getLowercaseName()}_description"
    )

    fun getHeader(
        application: Application,
        course: CourseType
    ): String = application.getStringResource(
        "course_${course.getLowercaseName()}_header"
    )

    @DrawableRes
    fun getLevelBackgroundRes(
        courseLevelState: CourseLevelState
    ): Int = when {
        courseLevelState.isPassed -> R.drawable.bg_course_level_passed
        courseLevelState.isCurrent -> R.drawable.bg_course_level_current
        else -> R.drawable.bg_course_level_default
    }
}
