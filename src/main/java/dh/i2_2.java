/*
 * Shares a single zero-length zg.d array as a public constant, returned by l0_2.a_2.a.
 */
package dh;

public abstract class i2_2 {
    public static final zg.d[] a = new zg.d[0];
}
