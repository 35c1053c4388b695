/*
 * Turns course items into TextItem view models for the arena. Hidden items are removed, text and
 * icon are looked up for each remaining item based on its kind, and then the item's concrete
 * subtype picks the TextItem variant, with unknown subtypes dropped.
 */
package app.courses.mapper

import android.app.Application
import app.uimodel.TextItem
import com.aldatra.courses.R
import course.resources.CourseResources
import courses2.CourseItem

object ArenaItemMapper {
    fun map(application: Application, models: List<CourseItem>): List<TextItem> {
        // Hidden items never reach the lookups or the output list.
        return models.filterNot {
            it is CourseItem.Hidden
        }.mapNotNull { item ->
            val text = when {
                // Only practice-like items get real text. All others get an empty string, so a
                // text variant built from a non-practice item shows nothing.
                item.isPracticeLike() -> {
                    CourseResources.getLevelItemText(application, item.type, item.firstIndex, item.secondIndex)
                }
                else -> {
                    ""
                }
            }
            // Only theory-like items get an icon. Others get null as mainImageResId or imageResId.
            val icon = when {
                item.isTheoryLike() -> {
                    CourseResources.getLevelItemIcon(application, item.type, item.firstIndex, item.secondIndex)
                }
                else -> {
                    null
                }
            }

            // Any subtype without a branch maps to null and mapNotNull drops it, so the output can
            // be shorter than the input. Each complex variant has a fixed example image, and the
            // LeftTextRight and LeftTextTop variants share R.drawable.b.
            when (item) {
                is CourseItem.ComplexImageLeftTextDown -> TextItem.ComplexImageLeftTextDown(
                    text = text,
                    mainImageResId = icon,
                    exampleImageResId = R.drawable.a
                )
                is CourseItem.ComplexImageLeftTextRight -> TextItem.ComplexImageLeftTextRight(
                    text = text,
                    mainImageResId = icon,
                    exampleImageResId = R.drawable.b
                )
                is CourseItem.ComplexImageLeftTextTop -> TextItem.ComplexImageLeftTextTop(
                    text = text,
                    mainImageResId = icon,
                    exampleImageResId = R.drawable.b
                )
                is CourseItem.ComplexImageRightTextLeft -> TextItem.ComplexImageRightTextLeft(
                    text = text,
                    mainImageResId = icon,
                    exampleImageResId = R.drawable.c
                )
                is CourseItem.ComplexImageRightTextTop -> TextItem.ComplexImageRightTextTop(
                    text = text,
                    mainImageResId = icon,
                    exampleImageResId = R.drawable.d
                )
                is CourseItem.Image -> TextItem.ImageItem(
                    imageResId = icon
                )
                is CourseItem.PrimaryText -> TextItem.PrimaryTextItem(
                    text = text
                )
                is CourseItem.PrimaryTextCentered -> TextItem.PrimaryTextCenteredItem(
                    text = text
                )
                is CourseItem.SecondaryText -> TextItem.SecondaryTextItem(
                    text = text
                )
                else -> null
            }
        }
    }
}
