/*
 * On each scroll it finds the first visible goods position and picks the category whose start
 * position in categoryPositionMap is the largest one not past that position. That category is then
 * selected in the left list if it changed.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * Keeps the shop page's left category list on the category whose title is at or above the first
 * visible goods row.
 */
public final class GoodsScrollListener extends RecyclerView.OnScrollListener {
    public final ShopActivity activity;
    public final LinearLayoutManager layoutManager;

    public GoodsScrollListener(ShopActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int first = layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when no row is visible, for example in an empty
        // list, and then nothing changes.
        if (first < 0) return;
        int index = -1;
        int best = -1;
        for (int k = 0; k < activity.categoryNames.size(); k++) {
            Integer pos = activity.categoryPositionMap.get(activity.categoryNames.get(k));
            // Example: with starts at 0, 8 and 15 and the first visible row at 10, the category
            // starting at 8 wins. Categories missing from the map are skipped.
            if (pos != null && pos <= first && pos > best) {
                best = pos;
                index = k;
            }
        }
        // The category list is redrawn only when the choice changes, not on every scroll callback.
        if (index >= 0 && index != activity.selectedCategoryIndex) {
            activity.selectedCategoryIndex = index;
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
