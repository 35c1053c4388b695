/*
 * Adds method g, which takes five Object arguments and returns Object, to pf.e.
 */
package dg;

public interface s extends pf.e {
    Object g(Object first, Object second, Object third, Object fourth, Object fifth);
}
