/*
 * One watcher class serves many screens; type selects the class target is cast to and what a text
 * change does. Most types pass the trimmed text to the activity's search method on every change.
 * Type 3 instead debounces in afterTextChanged: it cancels any pending DispatchTask on the
 * activity's handler and posts a new one 350 ms later. Other types update a character counter,
 * filter a cached shop list in place, or toggle a clear button.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.activity.EntertainmentActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.activity.HotelActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.MedicineActivity;
import com.tormedor.xinfenuser.activity.OrderCommentActivity;
import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.activity.SuperMarketActivity;
import com.tormedor.xinfenuser.activity.VegetableActivity;
import com.tormedor.xinfenuser.bean.ShopBean;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    /**
     * Must match the class of target, or the first text change throws ClassCastException.
     */
    public final int type;
    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only type 3 does work here; every other type ignores afterTextChanged.
        switch (type) {
            case 3 -> {
                HelpShopActivity self = (HelpShopActivity) target;
                Handler handler = self.mainHandler;
                DispatchTask pendingTask = self.searchRunnable;
                // Removing the pending task before posting resets the delay. For example, typing
                // three letters quickly posts three tasks, but only the last survives, and it runs
                // 350 ms after the final key.
                if (pendingTask != null) {
                    handler.removeCallbacks(pendingTask);
                }
                self.searchRunnable = new DispatchTask(this, 4, s);
                handler.postDelayed(self.searchRunnable, 350L);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (type) {
            // Trimming turns text of only spaces into an empty query.
            case 0 -> {
                BanquetMainActivity self0 = (BanquetMainActivity) target;
                self0.filterShops(s.toString().trim());
            }
            case 1 -> {
                String query = s.toString().trim();
                EntertainmentActivity self1 = (EntertainmentActivity) target;
                self1.searchShops(query);
            }
            case 2 -> {
                String query = s.toString().trim();
                FoodMainActivity self2 = (FoodMainActivity) target;
                ArrayList<ShopBean> shops = self2.shops;
                ArrayList<ShopBean> shopCache = self2.shopCache;
                // Filtering happens only when the cache has entries; otherwise the shown list is
                // left as it is. The match is a case-sensitive substring test, so with the query
                // "Tea", "Tea House" passes and "tea bar" does not. Shops with a null name are
                // dropped for a non-empty query but kept for an empty one.
                if (shopCache != null && !shopCache.isEmpty()) {
                    shops.clear();
                    if (query.isEmpty()) {
                        shops.addAll(shopCache);
                    } else {
                        int size = shopCache.size();
                        for (int i = 0; i < size; ++i) {
                            ShopBean bean = shopCache.get(i);
                            if (bean.getShopName() != null && bean.getShopName().contains(query)) {
                                shops.add(bean);
                            }
                        }
                    }
                    self2.shopAdapter.notifyDataSetChanged();
                }
            }
            // Type 3 is handled in afterTextChanged, and this case keeps it from reaching the
            // default branch.
            case 3 -> { break; }
            case 4 -> {
                String query = s.toString().trim();
                HotelActivity self4 = (HotelActivity) target;
                self4.searchShops(query);
            }
            // The text is not passed on; the static applyFilter receives only the activity.
            case 5 -> HousekeepingMainActivity.applyFilter((HousekeepingMainActivity) target);
            case 6 -> {
                String query = s.toString().trim();
                MedicineActivity self6 = (MedicineActivity) target;
                self6.searchShops(query);
            }
            case 7 -> {
                // Counts the untrimmed length, so "good " shows 5/500. The 500 is only displayed
                // here.
                int length = s.length();
                OrderCommentActivity self7 = (OrderCommentActivity) target;
                self7.charCountView.setText(length + "/500");
            }
            case 8 -> {
                int length = s.length();
                SearchActivity self8 = (SearchActivity) target;
                ImageView clearButton = self8.clearButton;
                // Any non-empty text, even spaces, shows the clear button and searches; empty text
                // hides it and shows the search panel.
                if (length > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    self8.doSearch();
                } else {
                    clearButton.setVisibility(View.GONE);
                    self8.showSearchPanel();
                }
            }
            case 11 -> {
                String query = s.toString().trim();
                SuperMarketActivity self11 = (SuperMarketActivity) target;
                self11.searchShops(query);
            }
            // Any type without its own case, including negative values and values above 11, is
            // treated as a VegetableActivity.
            default -> {
                String query = s.toString().trim();
                VegetableActivity self10 = (VegetableActivity) target;
                self10.searchShops(query);
            }
        }
    }
}
