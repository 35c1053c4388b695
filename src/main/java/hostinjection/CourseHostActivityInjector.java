package hostinjection;

import com.aldatra.courses.CourseHostActivity;

/** Implemented by the component that injects CourseHostActivity. */
public interface CourseHostActivityInjector {
    void injectCourseHostActivity(CourseHostActivity courseHostActivity);
}
