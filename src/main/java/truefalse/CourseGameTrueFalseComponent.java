package truefalse;

import com.aldatra.courses.ui.game.true_false.IxveLixTrueFalseFragment;

/** Implemented by the component that injects IxveLixTrueFalseFragment. */
public interface CourseGameTrueFalseComponent {
    void inject(IxveLixTrueFalseFragment ixveLixTrueFalseFragment);
}
