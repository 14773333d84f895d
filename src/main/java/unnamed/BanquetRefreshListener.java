/*
 * Reloads the banquet list on pull to refresh, keeping the current category filter if one is set.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.BanquetMainActivity;

public final class BanquetRefreshListener implements RefreshListener {

    public final BanquetMainActivity activity;

    public BanquetRefreshListener(BanquetMainActivity banquetMainActivity) {
        this.activity = banquetMainActivity;
    }

    @Override
    public void onRefresh() {
        BanquetMainActivity banquetMainActivity = this.activity;
        String category = banquetMainActivity.currentCategory;
        // A null category means no filter, so all entries are loaded. The refresh indicator is
        // hidden right after the load call returns.
        if (category == null) {
            banquetMainActivity.loadAll();
        } else {
            banquetMainActivity.loadCategory(category);
        }
        banquetMainActivity.refreshLayout.setRefreshing(false);
    }
}
