/*
 * Long counterpart of the int step iterator; it walks first to last inclusive by step and finishes
 * when the value equals last.
 */
package app.progression;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongStepIterator extends LongIterator {
    private final long end;
    private boolean hasMore;
    private long next;
    private final long step;

    public LongStepIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        boolean hasElements = true;
        // A positive step with first above last is empty, and so is a zero or negative step with
        // first below last.
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        // An empty progression starts at last, so that the first nextLong call throws.
        this.next = hasElements ? first : last;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override // kotlin.collections.LongIterator
    public long nextLong() {
        long value = this.next;
        // The end value is handed out once, after which hasMore is false and further calls throw.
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
