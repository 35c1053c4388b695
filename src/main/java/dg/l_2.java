/*
 * Adds a one-argument invoke method returning Object to the pf.e contract.
 */
package dg;

public interface l_2 extends pf.e {
    Object invoke(Object first);
}
