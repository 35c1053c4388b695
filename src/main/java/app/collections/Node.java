/*
 * Contract for a node with children, a jg.d source, a NodeList of items and a next node.
 */
package app.collections;

import java.util.List;

public interface Node {
    List getChildren();

    jg.d getSource();

    NodeList getItems();

    Node next();
}
