package util.comparison

// Nulls sort before any non-null value.
public fun <T : Comparable<T>> compareNullsFirst(a: T?, b: T?): Int {
    // Identity check also returns 0 when both values are null.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}

// Natural order

/**
 * Returns a comparator that compares [Comparable] objects in natural order.
 *
 * See [Comparable] for more information on the natural order.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalComparator as Comparator<T>
