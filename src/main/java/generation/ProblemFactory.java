/*
 * Wraps an int in a new NumberTerm through one static factory method.
 */
package generation;

public abstract class ProblemFactory {

    public static final NumberTerm create(int value) {
        return new NumberTerm(value);
    }

}
