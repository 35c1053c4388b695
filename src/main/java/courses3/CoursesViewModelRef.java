/*
 * Holds the same CoursesViewModel class name string as CoursesViewModelClass does.
 */
package courses3;

public abstract class CoursesViewModelRef {

    public static String className = "de.dralelia.multiplication.table.ui.courses.CoursesViewModel";

}
