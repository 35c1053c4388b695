/*
 * Adds nothing beyond pf.e and has no members of its own.
 */
package dg;

public interface i_2 extends pf.e {}
