package coursedialog;

import com.aldatra.courses.ui.course.dialog.CourseRewardedDialog;

/** Implemented by the component that injects CourseRewardedDialog. */
public interface CourseRewardedDialogComponent {
    void inject(CourseRewardedDialog courseRewardedDialog);
}
