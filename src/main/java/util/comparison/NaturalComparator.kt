/*
 * Singleton comparator that orders values by their own compareTo; reversing it returns the reverse
 * singleton.
 */
package util.comparison

internal object NaturalComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalComparator
}
