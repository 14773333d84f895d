/*
 * Reloads the banquet list on pull to refresh, keeping the current bookings tab if one is set.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.activity.BanquetMainActivity;

public final class BanquetRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BanquetMainActivity activity;

    public BanquetRefreshListener(BanquetMainActivity banquetMainActivity) {
        this.activity = banquetMainActivity;
    }

    @Override
    public void onRefresh() {
        BanquetMainActivity banquetMainActivity = this.activity;
        String category = banquetMainActivity.currentFilter;
        // A null tab means the merchant list is shown, so merchants are loaded. The refresh indicator is
        // hidden right after the load call returns.
        if (category == null) {
            banquetMainActivity.loadMerchants();
        } else {
            banquetMainActivity.loadBookingsByStatus(category);
        }
        banquetMainActivity.refreshLayout.setRefreshing(false);
    }
}
