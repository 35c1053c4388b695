package com.aldatra.courses.ui.course

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldatra.courses.model.domain.config.CourseConfig

/**
 * Arguments of the course map: the course and the level to open at once, under the keys
 * "courseConfig" and "levelIndexToOpen" that the host activity and CourseLevelsDirections write.
 * Without a level to open the index is -1.
 */
data class CourseFragmentArgs(
    val courseConfig: CourseConfig,
    val levelIndex: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CourseFragmentArgs {
            bundle.classLoader = CourseFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val courseConfig = bundle.getParcelable<CourseConfig>("courseConfig")
                ?: throw IllegalArgumentException("Required argument \"courseConfig\" is missing or null.")
            return CourseFragmentArgs(courseConfig, bundle.getInt("levelIndexToOpen", -1))
        }
    }
}
