/*
 * A raw Collection that is also an eg.a_2 and adds lookup of an mg.c_2 by index.
 */
package app.collections;

import java.util.Collection;

public interface NodeList extends Collection, eg.a_2 {
    mg.c_2 get(int index);
}
