/*
 * Declares the single hook that receives a CoursesActivity instance for injection.
 */
package courses3;

import de.dralelia.multiplication.table.ui.courses.CoursesActivity;

public interface CoursesActivityInjector {
    void inject(CoursesActivity activity);
}
