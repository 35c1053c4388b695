/*
 * Callback with the UI model of the course level the user tapped.
 */
package app.courses.ui

import app.uimodel.CourseLevelUiModel

interface CourseLevelClickListener {
    fun onCourseLevelClick(item: CourseLevelUiModel)
}
