/*
 * Adds a six-argument invoke method returning Object to the pf.e contract.
 */
package dg;

public interface t_2 extends pf.e {
    Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth);
}
