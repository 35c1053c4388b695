/*
 * Holds the one navigation argument of the course level screen and rebuilds it from a Bundle,
 * failing on a missing key, a null value, or a model type that is neither Parcelable nor
 * Serializable.
 */
package courses.levels

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import java.io.Serializable

data class CourseLevelFragmentArgs(
  val levelModel: CourseLevelScreenDomainModel
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CourseLevelFragmentArgs {
      // Uses this class's loader so the stored model can be unmarshalled with the app's own
      // classes.
      bundle.setClassLoader(CourseLevelFragmentArgs::class.java.classLoader)
      val __levelModel : CourseLevelScreenDomainModel?
      if (bundle.containsKey("levelModel")) {
        if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java) ||
            Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
          __levelModel = bundle.get("levelModel") as CourseLevelScreenDomainModel?
        } else {
          throw UnsupportedOperationException(CourseLevelScreenDomainModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is still an error, because the argument is
        // non-null.
        if (__levelModel == null) {
          throw IllegalArgumentException("Argument \"levelModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"levelModel\" is missing and does not have an android:defaultValue")
      }
      return CourseLevelFragmentArgs(__levelModel)
    }
  }
}
