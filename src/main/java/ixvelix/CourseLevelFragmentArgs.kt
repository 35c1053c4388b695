/*
 * Rebuilds navigation arguments for a course level screen from a Bundle. The class loader is set
 * first so the stored model can be unmarshalled. parse then requires the key to be present, the
 * model type to be Parcelable or Serializable, and the stored value to be non-null, throwing
 * otherwise.
 */
package ixvelix

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.aldatra.courses.model.domain.screen.CourseLevelScreenDomainModel
import java.io.Serializable

data class CourseLevelFragmentArgs(
    val levelModel: CourseLevelScreenDomainModel
) : NavArgs {

    override fun toString(): String = "IxveLixTwoPhasesFragmentArgs(levelModel=$levelModel)"

    companion object Companion {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CourseLevelFragmentArgs = parse(bundle)

        fun parse(bundle: Bundle): CourseLevelFragmentArgs {
            // Without this loader the Bundle could fail to find the model class when reading the
            // value back.
            bundle.classLoader = CourseLevelFragmentArgs::class.java.classLoader

            val __levelModel = when {
                !bundle.containsKey("levelModel") -> {
                    throw IllegalArgumentException("Required argument \"levelModel\" is missing and does not have an android:defaultValue")
                }

                // This checks the declared model class, not the stored object, so the branch is
                // fixed for every call.
                Parcelable::class.java.isAssignableFrom(CourseLevelScreenDomainModel::class.java) || Serializable::class.java.isAssignableFrom(
                    CourseLevelScreenDomainModel::class.java
                ) -> {
                    bundle.get("levelModel")
                }

                else -> throw UnsupportedOperationException(CourseLevelScreenDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } as CourseLevelScreenDomainModel?
                ?: throw IllegalArgumentException("Argument \"levelModel\" is marked as non-null but was passed a null value.")

            return CourseLevelFragmentArgs(__levelModel)
        }
    }
}
