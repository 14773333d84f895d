/*
 * Records prefetch candidates as position and distance pairs in one flat int array.
 * collectPrefetchPositions clears the array, lets the layout manager add pairs through
 * addPosition, then updates the layout's largest observed count and the view cache size when a new
 * maximum appears.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * This class collects information about views as they are laid out that can help inform pre-fetch.
 */
public final class PrefetchRegistry {
    public int mPrefetchDx;
    public int mPrefetchDy;

    public int[] mPrefetchArray;
    public int mCount;

    /**
     * Negative inputs are rejected through CheckUtils.illegalArgument and nothing is stored.
     */
    public final void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            CheckUtils.illegalArgument("Layout positions must be non-negative");
            return;
        }
        if (pixelDistance < 0) {
            CheckUtils.illegalArgument("Pixel distance must be non-negative");
            return;
        }

        // Pair n occupies slots 2n and 2n+1, e.g. the third pair goes to slots 4 and 5.
        final int storagePosition = mCount * 2;
        if (mPrefetchArray == null) {
            // Starts with room for two pairs, unused slots marked -1.
            mPrefetchArray = new int[4];
            Arrays.fill(mPrefetchArray, -1);
        } else if (storagePosition >= mPrefetchArray.length) {
            final int[] oldArray = mPrefetchArray;
            // Grows to twice the used size, e.g. from 4 slots to 8 when the third pair arrives.
            mPrefetchArray = new int[mCount * 4];
            System.arraycopy(oldArray, 0, mPrefetchArray, 0, oldArray.length);
        }

        mPrefetchArray[storagePosition] = layoutPosition;
        mPrefetchArray[storagePosition + 1] = pixelDistance;
        mCount++;
    }

    public final void collectPrefetchPositions(RecyclerView recyclerView, boolean nested) {
        // Reset before each pass so pairs from the previous pass are not reused.
        mCount = 0;
        if (mPrefetchArray != null) {
            Arrays.fill(mPrefetchArray, -1);
        }

        final RecyclerLayoutManager layout = recyclerView.n;
        if (recyclerView.m != null
            && layout != null
            && layout.itemPrefetchEnabled) {
            // Nested collection runs only when no adapter updates are pending; otherwise
            // collection uses the stored scroll deltas.
            if (nested) {
                // nested prefetch, only if no adapter updates pending
                if (!recyclerView.e.hasPendingUpdates()) {
                    layout.collectInitialPrefetchPositions(recyclerView.m.getItemCount(), this);
                }
            } else {
                // momentum based prefetch
                if (!recyclerView.O()) {
                    layout.collectAdjacentPrefetchPositions(mPrefetchDx, mPrefetchDy, recyclerView.h0, this);
                }
            }

            // A new maximum is recorded together with whether it came from nested collection, and
            // the view cache is resized to fit it.
            if (mCount > layout.prefetchMaxCountObserved) {
                layout.prefetchMaxCountObserved = mCount;
                layout.prefetchMaxObservedInInitialPrefetch = nested;
                recyclerView.c.updateViewCacheSize();
            }
        }
    }
}
