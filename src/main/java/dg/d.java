/*
 * Declares no members of its own and only extends pf.e.
 */
package dg;

public interface d extends pf.e {}
