/*
 * Hotel shop list screen with a fixed row of hotel category tabs, a search box, pull-to-refresh
 * and an auto-flipping banner. onCreate inflates the layout and runs initViews, loadCategories and
 * loadShops in that order, because the last two use the views and lists that initViews creates.
 * shopList is the list the adapter was built with, while originalList holds unfiltered results so
 * that clearing the search can restore them without a network call. The banner timer starts in
 * onResume and is cancelled in onPause, so flipNext does not run while the screen is hidden.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.SuperTabBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;

import unnamed.ClickDispatcher;
import unnamed.WxResultCallback;
import unnamed.HtmlSectionFormatter;
import unnamed.SuperTabGuard;
import unnamed.MultiTypeAdapter;
import unnamed.HotelShopCallback;
import unnamed.HotelCallback;
import unnamed.SearchTextWatcher;
import unnamed.ShopCardAdapter;
import unnamed.PollRunnable;
import unnamed.AnimationSpec;

public class HotelActivity extends BaseActivity {

    public static final int NONE;

    public RecyclerView rvCategoryTab;
    public RecyclerView rvShopList;
    public SuperTabGuard catAdapter;
    public ShopCardAdapter shopAdapter;
    public ArrayList shopList;
    public ArrayList originalList;
    public EditText etSearch;
    public ViewPager2 vpBanner;
    public TextView tvBannerEmpty;
    public MultiTypeAdapter bannerIconAdapter;
    public final ArrayList bannerIcons = new ArrayList<>();
    public final Handler bannerHandler = new Handler();
    /**
     * Runnable posted to bannerHandler for banner flipping; onResume schedules it and onPause
     * removes it.
     */
    public final PollRunnable flipNext = new PollRunnable(18, this);

    static {
        NONE = 0;
    }

    public void backClick(View view) { finish(); }

    @Override
    public final void onPause() {
        super.onPause();
        bannerHandler.removeCallbacks(flipNext);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With zero or one banner icon there is nothing to flip, so no timer is scheduled. With
        // two or more, the first flip comes after 3 seconds.
        if (bannerIcons.size() > 1) {
            bannerHandler.postDelayed(flipNext, 3000L);
        }
    }

    public final void loadCategories() {
        ArrayList<SuperTabBean> cats = new ArrayList<>();
        cats.add(new SuperTabBean("全部酒店", R.mipmap.ic_hotel_cat_all));
        cats.add(new SuperTabBean("经济型", R.mipmap.ic_hotel_cat_economy));
        cats.add(new SuperTabBean("商务型", R.mipmap.ic_hotel_cat_business));
        cats.add(new SuperTabBean("轻奢型", R.mipmap.ic_hotel_cat_light_luxury));
        cats.add(new SuperTabBean("星级酒店", R.mipmap.ic_hotel_cat_star));
        cats.add(new SuperTabBean("电竞酒店", R.mipmap.ic_hotel_cat_esport));
        catAdapter = new SuperTabGuard(cats);
        HtmlSectionFormatter.setupList(0, rvCategoryTab);
        rvCategoryTab.setAdapter(catAdapter);
        // The click listener is set on the adapter after the adapter is attached to the
        // RecyclerView.
        catAdapter.listener = new HotelShopCallback(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is shown in a long toast and printed rather than crashing the
        // activity. The screen then stays open with whatever was already initialized.
        try {
            setContentView(R.layout.activity_hotel);
            applyTopInsets(R.id.layout_top_bar);
            initViews();
            loadCategories();
            loadShops();
        } catch (Exception e) {
            Toast.makeText(this, "启动错误: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public final void initViews() {
        rvCategoryTab = findViewById(R.id.rv_category_tab);
        rvShopList = findViewById(R.id.rv_shop_list);
        rvShopList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter below is built with this same list instance.
        shopList = new ArrayList<>();
        originalList = new ArrayList<>();
        shopAdapter = new ShopCardAdapter(this, shopList);
        vpBanner = findViewById(R.id.vp_banner);
        tvBannerEmpty = findViewById(R.id.tv_banner_empty);
        rvShopList.setAdapter(shopAdapter);

        etSearch = findViewById(R.id.et_search);
        TextView tvSearch = findViewById(R.id.tv_search_btn);

        shopAdapter.itemClickListener = new AnimationSpec(18);

        tvSearch.setOnClickListener(new ClickDispatcher(10, this));

        etSearch.addTextChangedListener(new SearchTextWatcher(this, 4));
        SwipeRefreshLayout srl = findViewById(R.id.srl_refresh);
        srl.setOnRefreshListener(new WxResultCallback(this, srl, 2));
    }

    public final void loadShops() {
        shopList.clear();
        originalList.clear();
        // Both lists are emptied and the adapter gets an empty copy at once, so old shops
        // disappear before the hotel-category request returns. The request asks for page 1 with up
        // to 50 shops.
        shopAdapter.updateShops(new ArrayList<>(shopList));
        try {
            RetrofitClient.getApi().getShopList("酒店", 1, 50)
                    .enqueue(new HotelCallback(this, 1));
        } catch (Exception e) {
            Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void searchShops(String keyword) {
        // An empty keyword restores a copy of the last unfiltered results locally. Any other
        // keyword sends a server search for page 1 with up to 50 results, and a failure to start
        // that request is ignored.
        if (keyword.isEmpty()) {
            shopAdapter.updateShops(new ArrayList<>(originalList));
            return;
        }
        try {
            RetrofitClient.getApi().searchShop(keyword, 1, 50)
                    .enqueue(new HotelCallback(this, 0));
        } catch (Exception e) { /* ignore */ }
    }
}
