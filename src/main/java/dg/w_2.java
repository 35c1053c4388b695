/*
 * Declares no members of its own and only extends pf.e.
 */
package dg;

public interface w_2 extends pf.e {}
