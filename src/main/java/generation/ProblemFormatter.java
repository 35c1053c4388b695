/*
 * Abstract contract that turns a NumberTerm into a String, with the format left to subclasses.
 */
package generation;

public abstract class ProblemFormatter {

    public abstract String format(NumberTerm term);

}
