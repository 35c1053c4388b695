/*
 * Holds StartViewModel's fully qualified class name in a public static field that is not final.
 */
package de.dralelia.multiplication.table.ui.start;

public abstract class StartViewModelClassNames {
    public static String viewModelClassName = "de.dralelia.multiplication.table.ui.start.StartViewModel";
}
