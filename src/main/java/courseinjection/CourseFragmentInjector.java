package courseinjection;

import com.aldatra.courses.ui.course.CourseFragment;

/** Implemented by the component that injects CourseFragment. */
public interface CourseFragmentInjector {
    void injectCourseFragment(CourseFragment courseFragment);
}
