/*
 * Adds a two-argument invoke method returning Object to the pf.e contract.
 */
package dg;

public interface p_2 extends pf.e {
    Object invoke(Object first, Object second);
}
