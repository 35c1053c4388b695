/*
 * An immutable row model that pairs an id and display text with a drawable and a description
 * resource id.
 */
package app.statistics2

import androidx.annotation.DrawableRes

data class StatisticsItemModel(
    val id: String,
    @DrawableRes val resImageId: Int,
    val text: String,
    val descriptionResId: Int
)
