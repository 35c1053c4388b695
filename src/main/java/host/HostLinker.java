/*
 * Injects a CoursesAnalyticsManager into a BaseFragment by assigning the fragment's
 * analyticsManager field directly.
 */
package host;

import androidx.annotation.NonNull;

import courses.CoursesAnalyticsManager;

public abstract class HostLinker {
    public static void link(@NonNull BaseFragment fragment, @NonNull CoursesAnalyticsManager callback) {
        fragment.analyticsManager = callback;
    }
}
