/*
 * Iterates ints from first to last inclusive in fixed steps. A progression is empty when a
 * positive step starts above last, or when any other step starts below last. Iteration stops once
 * the current value equals last.
 */
package app.progression;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntStepIterator extends IntIterator {
    private final int end;
    private boolean hasMore;
    private int next;
    private final int step;

    public IntStepIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean hasElements = true;
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        // When empty, next is set to last, so that the equality check in nextInt throws instead of
        // returning a value.
        this.next = hasElements ? first : last;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override // kotlin.collections.IntIterator
    public int nextInt() {
        int value = this.next;
        // Reaching last returns it once and clears hasMore, so a later call throws
        // NoSuchElementException.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
                return value;
            }
            throw new NoSuchElementException();
        }
        this.next = this.step + value;
        return value;
    }
}
