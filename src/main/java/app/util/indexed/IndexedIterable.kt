package app.util.indexed

/**
 * The indexing iterable class that wraps an iterator factory and returns the elements along with an index.
 */
public class IndexedIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    /**
     * Calls the factory on every call, so each pass gets a new iterator.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
