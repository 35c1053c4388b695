/*
 * Single-method interface that returns a zg.d for a kg.c_2 argument.
 */
package dh;

public interface r2_2 {
    zg.d a(kg.c_2 type);
}
