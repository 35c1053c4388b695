/*
 * Adds no members; every Provider is also an of.a_2.
 */
package app.di2;

public interface Provider extends of.a_2 {
}
