/*
 * Holds the navigation argument for the IxveLix true/false screen and rebuilds it from a Bundle.
 * fromBundle needs the levelModel key to be present with a non-null value, and throws instead of
 * returning a partial object.
 */
package app.courses

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import java.io.Serializable

data class IxveLixTrueFalseFragmentArgs(
    val levelModel: CourseLevelScreenDomainModel
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): IxveLixTrueFalseFragmentArgs {
            // The class loader is set first so that a Parcelable levelModel can be unmarshalled
            // with the app's classes.
            bundle.setClassLoader(IxveLixTrueFalseFragmentArgs::class.java.classLoader)
            val __levelModel : CourseLevelScreenDomainModel?
            if (bundle.containsKey("levelModel")) {
                // The type check runs before the read, so a type that is neither Parcelable nor
                // Serializable fails even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)
                    || Serializable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java)) {
                    __levelModel = bundle.get("levelModel") as CourseLevelScreenDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        CourseLevelScreenDomainModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__levelModel == null) {
                    throw IllegalArgumentException("Argument \"levelModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"levelModel\" is missing and does not have an android:defaultValue")
            }
            return IxveLixTrueFalseFragmentArgs(__levelModel)
        }
    }
}
