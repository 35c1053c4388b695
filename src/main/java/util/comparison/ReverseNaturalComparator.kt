package util.comparison

/**
 * Swaps the arguments to invert natural order; reversing it gives back NaturalComparator.
 */
internal object ReverseNaturalComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalComparator
}
