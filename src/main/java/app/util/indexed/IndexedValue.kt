/*
 * Holds an immutable pair of an integer index and a value.
 */
package app.util.indexed

data class IndexedValue<out T>(val index: Int, val value: T)
