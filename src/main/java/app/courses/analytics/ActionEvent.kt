/*
 * Builds ACTION-type analytics events. Each subclass picks an Action, adjusts it with a course
 * code or a screen, and may add a payload. serialize() then uses the Action's toString() as the
 * event id, so those adjustments happen in the constructor arguments, before it can run.
 */
package app.courses.analytics

import app.analytics.AnalyticsEventSource
import com.aldatra.analytics.AnalyticsEvent
import com.aldatra.courses.analytics.Action
import com.aldatra.courses.analytics.Screen
import com.aldatra.courses.model.CourseType

sealed class ActionEvent(
    private val action: Action,
    private val params: Map<String, String> = emptyMap(),
    private val flags: Set<String> = emptySet()
): AnalyticsEventSource {

    override fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(
            type = AnalyticsEvent.Type.ACTION,
            id = action.toString(),
            payload = params,
            forbiddenDriverTypes = flags
        )
    }

    companion object

    class CoursePassedAction(courseType: CourseType): ActionEvent(
        action = Action.COURSE_PASSED.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        }
    )

    class LevelPassedAction(courseType: CourseType, levelIndex: Int, isTheory: Boolean): ActionEvent(
        action = Action.LEVEL_PASSED.apply {
            this.setPrefix(CourseTypeCodes.toCode(courseType))
        },
        params = mapOf("level" to (levelIndex + 1).toString(), "type" to if (isTheory) "theory" else "training")
    )

    class LevelPassedByThreeAction(
        courseType: CourseType,
        levelIndex: Int,
        val isTheory: Boolean = (levelIndex + 1) % 3 == 0
    ):
        ActionEvent(
            action = Action.LEVEL_PASSED_BY_THREE.apply {
                setPrefix(CourseTypeCodes.toCode(courseType))
                // The postfix carries the one-based level, so levelIndex 2 appends "_3".
                setPostfix("_${levelIndex + 1}")
            }
        )

    object SuccessAction: ActionEvent(
        action = Action.SUCCESS.apply {
            this.setScreen(Screen.SUBSCRIPTION_SCREEN)
        }
    )
}
