package courselevel;

import com.aldatra.courses.ui.level.CourseLevelFragment;

/** Implemented by the component that injects CourseLevelFragment. */
public interface CourseLevelComponent {
    void inject(CourseLevelFragment courseLevelFragment);
}
