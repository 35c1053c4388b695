/*
 * Adds a four-argument invoke method returning Object to the pf.e contract.
 */
package dg;

public interface r_2 extends pf.e {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
