/*
 * Runs the entertainment screen. onCreate inflates the layout, then calls initViews,
 * setupCategoryTabs and loadShops in that order, because the later two use fields that initViews
 * assigns. Shop data is kept in two lists: loadShops empties both and requests the "娱乐" shop list,
 * and searchShops either restores a copy of allShops or queries the search endpoint. Request
 * results, clicks, text changes and pull-to-refresh are handled by helper objects that receive
 * this activity. A banner runnable is posted on resume when there are at least two banner items,
 * and removed on pause.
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

import unnamed.AnimationSpec;
import unnamed.PollRunnable;
import unnamed.CategoryTabListener;
import unnamed.ClickDispatcher;
import unnamed.HtmlSectionFormatter;
import unnamed.MultiTypeAdapter;
import unnamed.SearchTextWatcher;
import unnamed.ShopCardAdapter;
import unnamed.ShopListCallback;
import unnamed.SuperTabGuard;
import unnamed.WxResultCallback;

/**
 * 娱乐主页面
 * 界面结构：头部搜索框 + 分类导航 + 商家列表
 */
public class EntertainmentActivity extends BaseActivity {
    // 分类标签列表RecyclerView
    public RecyclerView categoryTabs;
    // 商家列表RecyclerView
    public RecyclerView shopListView;
    // 顶部搜索输入框
    public EditText searchInput;
    // 商家列表数据
    public ArrayList shops;
    // 本地保存全部商家数据
    public ArrayList allShops;
    // 分类适配器
    public SuperTabGuard categoryAdapter;
    // 商家列表适配器
    public ShopCardAdapter shopAdapter;
    // 顶部 ViewPager2 和适配器
    public ViewPager2 bannerPager;
    /**
     * Final and only read in this class; onResume uses its size to decide whether the banner
     * runnable is scheduled.
     */
    public final ArrayList bannerItems = new ArrayList<>();
    public MultiTypeAdapter bannerAdapter;
    public TextView bannerEmptyView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    /**
     * Kept as one instance so that onPause removes exactly the runnable onResume posted.
     */
    public final PollRunnable bannerRunnable = new PollRunnable(12, this);
    
    public static final int DEFAULT_INDEX = 0;

    /**
     * 设置分类标签（使用ic_entertain_cat_*图标）
     */
    public final void setupCategoryTabs() {
        // The nine tabs appear in this order, with "全部娱乐" first.
        ArrayList categoryList = new ArrayList<>();
        categoryList.add(new SuperTabBean("全部娱乐", R.mipmap.ic_entertain_cat_all));
        categoryList.add(new SuperTabBean("KTV", R.mipmap.ic_entertain_cat_ktv));
        categoryList.add(new SuperTabBean("游泳健身", R.mipmap.ic_entertain_cat_swim));
        categoryList.add(new SuperTabBean("亲子乐园", R.mipmap.ic_entertain_cat_kid));
        categoryList.add(new SuperTabBean("桌游剧本杀", R.mipmap.ic_entertain_cat_boardgame));
        categoryList.add(new SuperTabBean("电影院", R.mipmap.ic_entertain_cat_movie));
        categoryList.add(new SuperTabBean("游戏电竞", R.mipmap.ic_entertain_cat_game));
        categoryList.add(new SuperTabBean("按摩SPA", R.mipmap.ic_entertain_cat_massage));
        categoryList.add(new SuperTabBean("洗浴汗蒸", R.mipmap.ic_entertain_cat_bath));
        
        // The listener is attached after the adapter is installed on categoryTabs.
        categoryAdapter = new SuperTabGuard(categoryList);
        HtmlSectionFormatter.setupList(0, categoryTabs);
        categoryTabs.setAdapter(categoryAdapter);
        
        categoryAdapter.listener = new CategoryTabListener(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Catching Throwable turns a failure, such as a missing view id, into a long toast with
        // the message. The screen stays open with whatever was set up before the failure.
        try {
            setContentView(R.layout.activity_entertainment);
            applyTopInsets(R.id.layout_top_bar);

            // initViews must come first: setupCategoryTabs needs categoryTabs, and loadShops needs
            // shops and shopAdapter. In any other order a NullPointerException lands in the catch
            // below.
            initViews();
            setupCategoryTabs();
            loadShops();
        } catch (Throwable t) {
            Toast.makeText(this, "错误: " + t.getMessage(), Toast.LENGTH_LONG).show();
            t.printStackTrace();
        }
    }

    /**
     * 绑定布局控件：搜索框、列表视图等
     */
    public final void initViews() {
        categoryTabs = findViewById(R.id.rv_category_tab);
        shopListView = findViewById(R.id.rv_shop_list);

        // Only the shop list gets its layout manager here; categoryTabs is configured through
        // HtmlSectionFormatter.setupList in setupCategoryTabs.
        shopListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Both lists exist before the adapter is built, and the adapter is handed shops.
        shops = new ArrayList<>();
        allShops = new ArrayList<>();
        shopAdapter = new ShopCardAdapter(this, shops);
        
        // 顶部轮播绑定
        bannerPager = findViewById(R.id.vp_banner);
        bannerEmptyView = findViewById(R.id.tv_banner_empty);
        shopListView.setAdapter(shopAdapter);
        searchInput = findViewById(R.id.et_search);
        TextView searchBtn = findViewById(R.id.tv_search_btn);

        // 设置商家点击事件
        shopAdapter.itemClickListener = new AnimationSpec(13);

        // 搜索按钮点击
        searchBtn.setOnClickListener(new ClickDispatcher(6, this));

        // 搜索输入框文本变化监听，实现实时搜索
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));

        // 下拉刷新
        SwipeRefreshLayout refreshLayout = findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshListener(new WxResultCallback(this, refreshLayout, 0));
        
    }

    /**
     * 加载商家列表数据
     */
    public final void loadShops() {
        shops.clear();
        allShops.clear();
        // Hands the adapter an empty copy, so the list shows nothing while the request is in
        // flight.
        shopAdapter.updateShops(new ArrayList<>(shops));

        try {
            // enqueue is asynchronous, so the catch only sees errors raised while building the
            // call. The same callback class also serves searchShops, with 1 here and 0 there.
            RetrofitClient.getApi().getShopList("娱乐", 1, 50).enqueue(new ShopListCallback(this, 1));
        } catch (Exception e) {
            Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 搜索商家
     * @param keyword 搜索关键词
     */
    public final void searchShops(String keyword) {
        // An empty keyword sends no request and shows a copy of allShops. A null keyword would
        // throw here.
        if (keyword.isEmpty()) {
            shopAdapter.updateShops(new ArrayList<>(allShops));
            return;
        }
        
        // Failures are swallowed, so the list keeps whatever it showed before.
        try {
            RetrofitClient.getApi().searchShop(keyword, 1, 50).enqueue(new ShopListCallback(this, 0));
        } catch (Exception e) {
        }
    }
    
    /**
     * 返回按钮点击事件
     */
    public void onBackClick(View v) {
        finish();
    }

    // 轮播控制：暂停时停止自动滚动
    @Override
    public final void onPause() {
        super.onPause();
        // Removes the pending banner post so that it does not run while the screen is paused.
        handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With zero or one banner item nothing is scheduled; with two or more, the first run is
        // 3000 ms after resume.
        if (bannerItems.size() > 1) {
            handler.postDelayed(bannerRunnable, 3000);
        }
    }
}
