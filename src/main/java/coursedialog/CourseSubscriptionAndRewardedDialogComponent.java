package coursedialog;

import com.aldatra.courses.ui.course.dialog.CourseSubscriptionAndRewardedDialog;

/** Implemented by the component that injects CourseSubscriptionAndRewardedDialog. */
public interface CourseSubscriptionAndRewardedDialogComponent {
    void inject(CourseSubscriptionAndRewardedDialog courseSubscriptionAndRewardedDialog);
}
