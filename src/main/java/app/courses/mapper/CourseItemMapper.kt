/*
 * Builds one CourseLevelUiModel for each course level, in the same order. Header, description and
 * icon come from CourseResources keyed by course type and level index, while labels, colours and
 * the type icon are chosen from the theory flag and from whether the level is available.
 */
package app.courses.mapper

import android.app.Application
import app.uimodel.CourseLevelUiModel
import com.aldatra.courses.R
import course.resources.CourseResources
import courses2.CourseLevelDomainModel

object CourseItemMapper {
    fun map(application: Application, models: List<CourseLevelDomainModel>): List<CourseLevelUiModel> {
        return models.map { item ->
            // A level is available when it is unlocked or completed, and not blocked
            val isAvailable = (item.courseLevelState.isAvailable || item.courseLevelState.isPassed) &&
                !item.courseLevelState.isBlocked
            // When available, the card colour is the course type's colour, or R.color.n if that
            // lookup returns null. Unavailable levels get R.color.j for the card and R.color.l for
            // the type text, whatever the theory flag.
            CourseLevelUiModel(
                index = item.index,
                isFirst = item.isFirst,
                isLast = item.isLast,
                header = CourseResources.getLevelHeader(application, item.courseConfig.courseType, item.index),
                description = CourseResources.getLevelDescription(application, item.courseConfig.courseType, item.index),
                typeText = application.getString(
                    when (item.isTheory) {
                        true -> R.string.r
                        false -> R.string.s
                    }
                ),
                isTheory = item.isTheory,
                isBigItem = item.bigItem,
                resImageId = CourseResources.getLevelIcon(application, item.courseConfig.courseType, item.index, isAvailable),
                resImageProgressIndicatorId = CourseResources.getLevelBackgroundRes(item.courseLevelState),
                unlockMethod = item.unlockMethod,
                courseConfig = item.courseConfig,
                courseLevelState = item.courseLevelState,
                cardBackgroundColor = if (isAvailable) CourseResources.getLevelCardBackgroundColor(application, item.courseConfig.courseType) ?: R.color.n else R.color.j,
                typeTextColor = if (isAvailable) {
                    // Available levels colour the type text by theory flag.
                    when (item.isTheory) {
                        true -> R.color.k
                        false -> R.color.m
                    }
                } else R.color.l,
                typeIcon = when (item.isTheory) {
                    // The type icon depends only on isTheory, not on availability, unlike the
                    // image and colours.
                    true -> R.drawable.j
                    false -> R.drawable.i
                }
            )
        }
    }
}
