/*
 * Rebuilds the course level finish screen's two required navigation arguments from a Bundle.
 * fromBundle reads "finishState" and then "levelModel" in the same way, and returns the data class
 * only when both are present and non-null. A missing key, a null value or a declared type that is
 * neither Parcelable nor Serializable throws instead of giving a partial result.
 */
package app.courses.finish

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.aldatra.courses.model.domain.screen.CourseLevelFinishScreenState
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import java.io.Serializable

data class CourseLevelFinishFragmentArgs(
    val finishState: CourseLevelFinishScreenState,
    val levelModel: CourseLevelScreenDomainModel
) : NavArgs {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CourseLevelFinishFragmentArgs {
            // Sets the app's class loader on the Bundle before any read, so parcelled app types
            // can be resolved when the values are unmarshalled.
            bundle.setClassLoader(CourseLevelFinishFragmentArgs::class.java.classLoader)
            val __finishState : CourseLevelFinishScreenState?
            if (bundle.containsKey("finishState")) {
                // The check uses reflection on the fixed declared class, so it takes the same
                // branch on every call, and it runs before the value is read.
                if (Parcelable::class.java.isAssignableFrom(CourseLevelFinishScreenState::class.java) ||
                    Serializable::class.java.isAssignableFrom(CourseLevelFinishScreenState::class.java)) {
                    // The cast is to a nullable type so a stored null reaches the explicit null
                    // check below; a stored value of another type fails here with
                    // ClassCastException.
                    __finishState = bundle.get("finishState") as CourseLevelFinishScreenState?
                } else {
                    throw UnsupportedOperationException(
                      CourseLevelFinishScreenState::class.java.name +
                              " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__finishState == null) {
                    throw IllegalArgumentException(
                        "Argument \"finishState\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"finishState\" is missing " +
                            "and does not have an android:defaultValue"
                )
            }
            // levelModel follows the same rules, so its errors only appear once finishState has
            // passed.
            val __levelModel : CourseLevelScreenDomainModel?
            if (bundle.containsKey("levelModel")) {
                if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    __levelModel = bundle.get("levelModel") as CourseLevelScreenDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        CourseLevelScreenDomainModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__levelModel == null) {
                    throw IllegalArgumentException(
                        "Argument \"levelModel\" is marked as non-null but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"levelModel\" is missing " +
                            "and does not have an android:defaultValue"
                )
            }
            return CourseLevelFinishFragmentArgs(
                __finishState,
                __levelModel
            )
        }
    }
}
