package coursehost;

import com.aldatra.courses.CourseHostActivity;
import courses.CoursesAnalyticsManager;

/** Sets the injected CoursesAnalyticsManager on the course host activity. */
public abstract class CourseHostActivityInjector {
    public static void injectCoursesAnalyticsManager(CourseHostActivity instance, CoursesAnalyticsManager coursesAnalyticsManager) {
        instance.coursesExternalManager = coursesAnalyticsManager;
    }
}
