/*
 * Adds a no-argument invoke method returning Object to what pf.e declares.
 */
package dg;

public interface a_2 extends pf.e {
    Object invoke();
}
