/*
 * Builds the navigation action to the course levels screen, packing the course config and the
 * level index to open into a Bundle.
 */
package ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.aldatra.courses.R
import com.aldatra.courses.model.domain.config.CourseConfig
import java.io.Serializable

class CourseLevelsDirections private constructor() {
  private data class ActionGlobalToCoursesLevelsFragment(
    private val courseConfig: CourseConfig,
    private val levelIndexToOpen: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.i

    /**
     * Builds a new Bundle on every read, so each caller gets its own copy of the arguments.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a config type that implements both interfaces is stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CourseConfig::class.java)) {
          result.putParcelable("courseConfig", this.courseConfig as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CourseConfig::class.java)) {
          result.putSerializable("courseConfig", this.courseConfig as Serializable)
        } else {
          throw UnsupportedOperationException(CourseConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("levelIndexToOpen", this.levelIndexToOpen)
        return result
      }
  }

  public companion object {
    /**
     * The only public way to create this action, since both the outer class constructor and the
     * action class are private.
     */
    public fun toCourseLevels(courseConfig: CourseConfig, levelIndexToOpen: Int): NavDirections =
        ActionGlobalToCoursesLevelsFragment(courseConfig, levelIndexToOpen)
  }
}
