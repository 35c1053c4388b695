/*
 * Holds the CoursesViewModel fully qualified class name in a mutable static field.
 */
package courses3;

public abstract class CoursesViewModelClass {

    public static String className = "de.dralelia.multiplication.table.ui.courses.CoursesViewModel";

}
