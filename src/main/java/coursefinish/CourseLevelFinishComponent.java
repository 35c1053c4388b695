package coursefinish;

import com.aldatra.courses.ui.finish.CourseLevelFinishFragment;

/** Implemented by the component that injects CourseLevelFinishFragment. */
public interface CourseLevelFinishComponent {
    void inject(CourseLevelFinishFragment courseLevelFinishFragment);
}
