/*
 * Builds the vegetable section. onCreate wires the views, a horizontal category row filled with
 * six fixed VegCatBean entries, a vertical shop list, search and pull-to-refresh, then requests
 * shops in the "蔬菜" category, whose response goes to VegetableShopCallback. shops backs the shop
 * adapter, and allShops is the set that searchShops filters locally by shop name instead of
 * calling the server. handler and autoScrollRunnable drive banner rotation between onResume and
 * onPause, and onDestroy detaches the adapters and clears the lists.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.VegCatBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;

import unnamed.HelpAdapter;
import unnamed.MultiTypeAdapter;
import unnamed.PollRunnable;
import unnamed.SearchTextWatcher;
import unnamed.ShopCardAdapter;
import unnamed.VegetablePageCallback;
import unnamed.VegetableRef;
import unnamed.VegetableShopCallback;
import unnamed.WxResultCallback;

/**
 * 蔬菜专区
 * 包含分类标签、轮播、商铺列表、搜索与下拉刷新。
 */
public class VegetableActivity extends BaseActivity {

    public static final int DEFAULT_FLAG6 = 0;

    // 布局控件（必须和XML里的id完全一致）
    public RecyclerView categoryRecycler;
    public HelpAdapter categoryAdapter;
    /**
     * The adapter is given this same list object, so edits to categories become visible only after
     * notifyDataSetChanged.
     */
    public final ArrayList categories = new ArrayList<>();
    public ViewPager2 bannerPager;
    public TextView bannerEmpty;
    public final ArrayList carouselItems = new ArrayList<>();
    public MultiTypeAdapter listAdapter;
    /**
     * onResume reads this list's size to decide whether auto-scroll starts.
     */
    public final ArrayList banners = new ArrayList<>();
    public EditText searchInput;
    public TextView searchButton;
    public RecyclerView shopRecycler;
    public ShopCardAdapter shopAdapter;
    public final Handler handler = new Handler();
    public final PollRunnable autoScrollRunnable = new PollRunnable(1, this); // 自动轮播
    public final ArrayList shops = new ArrayList<>();
    public final ArrayList allShops=new ArrayList<>();

    /**
     * 返回键：执行默认返回后结束当前页面。
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetable);
        applyTopInsets(R.id.layout_top_bar);

        ImageView ivBack = findViewById(R.id.iv_back);
        // The null check lets a layout without iv_back still open without crashing.
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
        // 搜索框+按钮
        searchInput = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.tv_search_btn);

        // 分类标签（横向）
        categoryRecycler = findViewById(R.id.rv_category_tab);
        LinearLayoutManager categoryLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(categoryLayout);
        // setHasFixedSize tells RecyclerView that item changes do not change its own size, which
        // avoids a full relayout on each update.
        categoryRecycler.setHasFixedSize(true);
        // Up to 10 off-screen category views are kept ready to reattach without rebinding, which
        // is more than the six entries added below.
        categoryRecycler.setItemViewCacheSize(10);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryAdapter = new HelpAdapter(7);
        categoryAdapter.activity = this;
        // The adapter shares the categories list instead of getting a copy, so the adds below
        // reach it directly.
        categoryAdapter.items = categories;
        categoryRecycler.setAdapter(categoryAdapter);

        // 轮播
        bannerPager = findViewById(R.id.vp_banner);
        bannerEmpty = findViewById(R.id.tv_banner_empty);
        // Keeps one page on each side of the visible banner created ahead of time.
        bannerPager.setOffscreenPageLimit(1);

        // 商铺列表
        shopRecycler = findViewById(R.id.rv_shop_list);
        shopRecycler.setLayoutManager(new LinearLayoutManager(this));
        shopRecycler.setHasFixedSize(true);
        shopRecycler.setItemViewCacheSize(15);
        shopRecycler.setNestedScrollingEnabled(false);
        shopAdapter = new ShopCardAdapter(this, shops);
        shopRecycler.setAdapter(shopAdapter);

        // 下拉刷新
        SwipeRefreshLayout swipe = findViewById(R.id.srl_refresh);
        swipe.setOnRefreshListener(new WxResultCallback(this, swipe, 5));

        // 初始化分类数据
        categories.clear();
        // 固定6个蔬菜分类
        categories.add(new VegCatBean(0, "全部农贸", R.mipmap.ic_veg_cat_all));
        categories.add(new VegCatBean(1, "新鲜蔬菜", R.mipmap.ic_veg_cat_veg));
        categories.add(new VegCatBean(2, "时令水果", R.mipmap.ic_veg_cat_fruit));
        categories.add(new VegCatBean(3, "鲜肉禽蛋", R.mipmap.ic_veg_cat_meat));
        categories.add(new VegCatBean(4, "鲜活水产", R.mipmap.ic_veg_cat_seafood));
        categories.add(new VegCatBean(5, "干货杂粮", R.mipmap.ic_veg_cat_dry));

        // Needed because the adapter already holds the list and would not otherwise redraw after
        // the six adds.
        categoryAdapter.notifyDataSetChanged();
        categoryAdapter.list = new VegetableRef(this);

        loadShops();

        // 搜索按钮与输入框
        searchButton.setOnClickListener(v -> searchShops(searchInput.getText().toString()));
        searchInput.addTextChangedListener(new SearchTextWatcher(this,13));
        // 注册页面回调
        getOnBackPressedDispatcher().addCallback(this, new VegetablePageCallback(this));
    }

    /**
     * 页面销毁
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 1. 清空Banner监听器
        bannerPager.unregisterOnPageChangeCallback(null);
        // Setting the adapters to null detaches them from their views before the backing lists are
        // cleared below.
        bannerPager.setAdapter(null);
        // 2. 清空列表适配器
        categoryRecycler.setAdapter(null);
        shopRecycler.setAdapter(null);
        // 3. 清空数据集合
        categories.clear();
        carouselItems.clear();
        shops.clear();
    }

    /**
     * 页面暂停时移除轮播任务
     */
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * 页面恢复时在有多条轮播数据时启动自动轮播
     */
    @Override
    public final void onResume() {
        super.onResume();
        // With fewer than two banners there is nothing to rotate, so the runnable is not posted.
        if (banners.size() > 1) {
            handler.postDelayed(autoScrollRunnable, 3000);
        }
    }

    /*
     * 加载商铺数据
     */
    public final void loadShops() {
        shops.clear();
        allShops.clear();

        try {
            // Requests page 1 with up to 50 shops in the "蔬菜" category. The catch only covers
            // exceptions raised while building or enqueuing the call.
            RetrofitClient.getApi().getShopList("蔬菜",1,50).enqueue(new VegetableShopCallback(this));
        } catch (Exception e) {
            Toast.makeText(VegetableActivity.this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 搜索商铺：在已加载的商铺中按名称本地筛选
     */
    public final void searchShops(String keyword) {
        // Returns without touching the list when nothing has loaded yet, so a search made before
        // the response arrives has no effect.
        if (allShops == null || allShops.isEmpty()) return;
        if (keyword.isEmpty()) {
            shopAdapter.updateShops(new ArrayList<>(allShops));
            return;
        }
        ArrayList result = new ArrayList<>();
        for (Object item : allShops) {
            ShopBean s = (ShopBean) item;
            // contains is a case-sensitive substring match, so "青菜" matches "绿色青菜铺". Shops with a
            // null name are skipped instead of throwing.
            if (s.getShopName() != null && s.getShopName().contains(keyword)) {
                result.add(s);
            }
        }
        // result is a fresh list; when nothing matches, the adapter receives an empty list and the
        // shop list shows nothing.
        shopAdapter.updateShops(result);
    }
}
