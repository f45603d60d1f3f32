/*
 * Iterates integers from start towards end in fixed steps, upward for a positive step and downward
 * otherwise. end is always the last value returned.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int next;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;

        boolean hasMore;
        // An empty range starts with hasMore false and next set to end. Example: start 5, end 1,
        // step 1 gives nothing.
        if (step > 0) {
            hasMore = start <= end;
        } else {
            hasMore = start >= end;
        }

        this.hasMore = hasMore;
        this.next = hasMore ? start : end;
    }

    @Override
    public int nextInt() {
        int current = this.next;

        // With start 1, end 5 and step 2, the values are 1, 3, 5. Returning 5 clears hasMore, and
        // the next call throws.
        if (current == this.end) {
            if (!this.hasMore) throw new NoSuchElementException();

            this.hasMore = false;
        } else {
            this.next = current + this.step;
        }

        return current;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
