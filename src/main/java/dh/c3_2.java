/*
 * Holds one Object made at class load, and a() always returns that same instance.
 */
package dh;

public abstract class c3_2 {
    private static final Object a = new Object();

    public static final Object a() {
        return a;
    }
}
