/*
 * Adds a three-argument invoke method returning Object to the pf.e contract.
 */
package dg;

public interface q_2 extends pf.e {
    Object invoke(Object first, Object second, Object third);
}
