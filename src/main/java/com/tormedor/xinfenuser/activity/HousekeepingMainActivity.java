/*
 * Housekeeping merchant list with a search box, category chips and pull-to-refresh. onCreate binds
 * views, sets up both lists and requests the first 50 merchants. The static helpers take the
 * activity as a parameter, so callers outside it can build the category list and re-run filtering.
 * applyFilter rebuilds filteredShops from allShops using only the search text, then refreshes the
 * adapter and the empty-state label.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import unnamed.CallbackAdapter;
import unnamed.ClickDispatcher;
import unnamed.HtmlSectionFormatter;
import unnamed.MixedListAdapter;
import unnamed.MultiTypeAdapter;
import unnamed.SearchTextWatcher;
import unnamed.TaggedCallback;
import unnamed.TextUtil;

public class HousekeepingMainActivity extends BaseActivity {

    public static final int NONE;

    public EditText etSearch;
    public RecyclerView rvCategory;
    public RecyclerView rvShopList;
    public SwipeRefreshLayout srlRefresh;
    public TextView tvEmpty;

    public final ArrayList<JsonObject> allShops = new ArrayList<>();
    public final ArrayList<JsonObject> filteredShops = new ArrayList<>();
    public MixedListAdapter shopAdapter;
    /**
     * Currently chosen category label. It starts as the all-categories entry, which is also the
     * first entry that setupCategories builds.
     */
    public String selectedCategory = "全部";

    static {
        NONE = 0;
    }

    public void backClick(View view) { finish(); }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeeping_main);
        applyTopInsets(R.id.ll_title_bar);

        etSearch = findViewById(R.id.et_search);
        rvCategory = findViewById(R.id.rv_category);
        rvShopList = findViewById(R.id.rv_shop_list);
        srlRefresh = findViewById(R.id.srl_refresh);
        tvEmpty = findViewById(R.id.tv_empty);

        findViewById(R.id.iv_back).setOnClickListener(new ClickDispatcher(11, this));

        HtmlSectionFormatter.setupList(0, rvCategory);
        rvShopList.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new MixedListAdapter(this);
        rvShopList.setAdapter(shopAdapter);
        srlRefresh.setOnRefreshListener(new TaggedCallback(5, this));
        etSearch.addTextChangedListener(new SearchTextWatcher(this, 5));

        // Requests page 1 with up to 50 merchants; the list stays empty until the response
        // arrives.
        RetrofitClient.getApi().getHousekeepingMerchantList(1, 50).enqueue(new CallbackAdapter(3, this));
    }

    public static void setupCategories(HousekeepingMainActivity activity) {
        // Seven fixed labels, with the all-categories entry first.
        ArrayList<String> cats = new ArrayList<>();
        cats.add("全部");
        cats.add("月嫂");
        cats.add("育儿嫂");
        cats.add("保姆");
        cats.add("保洁");
        cats.add("护工");
        cats.add("钟点工");
        activity.rvCategory.setAdapter(new MultiTypeAdapter(activity, cats, 6));
    }

    public static int dpToPx(HousekeepingMainActivity ctx, int dp) {
        // The cast truncates toward zero; for example, 10dp at density 2.75 gives 27px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    public static void applyFilter(HousekeepingMainActivity activity) {
        ArrayList<JsonObject> result = activity.filteredShops;
        EditText search = activity.etSearch;
        // A null search box counts as an empty keyword, which keeps every shop.
        String keyword = search != null ? TextUtil.textOf(search) : "";
        result.clear();
        for (JsonObject shop : activity.allShops) {
            // A shop without a shopName member gets an empty name, so it passes only when the
            // keyword is empty.
            String shopName = shop.has("shopName") && !(shop.get("shopName") instanceof JsonNull) ? shop.get("shopName").getAsString() : "";
            // 分类暂不参与筛选
            activity.selectedCategory.equals("全部");
            // Plain case-sensitive substring match on the shop name.
            if (!keyword.isEmpty() && !shopName.contains(keyword)) {
                continue;
            }
            result.add(shop);
        }
        activity.shopAdapter.notifyDataSetChanged();
        // The empty label shows only when no shop passes the filter.
        activity.tvEmpty.setVisibility(!result.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
