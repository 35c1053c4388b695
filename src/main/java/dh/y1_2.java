/*
 * Single-method interface that returns an Object for a kg.c_2 and a List.
 */
package dh;

import java.util.List;

public interface y1_2 {
    Object a(kg.c_2 type, List typeArguments);
}
