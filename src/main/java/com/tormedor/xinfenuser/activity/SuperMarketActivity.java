/*
 * Shows the supermarket section. onCreate builds the views and the fixed category row, then
 * requests the shop list, all inside one try so any startup exception becomes a long toast instead
 * of a crash. Shop data comes from RetrofitClient calls whose responses go to ShopListCallback,
 * built with mode 1 for the initial list and 0 for search results. shops backs the
 * ShopCardAdapter, and allShops is what an empty search restores. Typing and pull-to-refresh are
 * handled by listener objects constructed with this activity, while onResume and onPause start and
 * stop the auto-scroll runnable on the shared handler.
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

import unnamed.HtmlSectionFormatter;
import unnamed.MultiTypeAdapter;
import unnamed.SearchTextWatcher;
import unnamed.ShopCardAdapter;
import unnamed.ShopListCallback;
import unnamed.SuperTabClickListener;
import unnamed.SuperTabGuard;
import unnamed.PollRunnable;
import unnamed.ThrowHelper;
import unnamed.WxResultCallback;

/**
 * 校内外卖 — 超市页
 * 包含分类标签、商铺列表、搜索与下拉刷新。
 */
public class SuperMarketActivity extends BaseActivity {

    public static final int DEFAULT_FLAG5 = 0;

    public ViewPager2 bannerPager;

    public RecyclerView categoryRecycler;
    /**
     * Assigned in setupCategoryTabs, which needs categoryRecycler from initViews to already be
     * set.
     */
    public SuperTabGuard categoryAdapter;

    public TextView bannerEmpty;

    public RecyclerView shopRecycler;
    public ShopCardAdapter shopAdapter;

    /**
     * This is the list the ShopCardAdapter is constructed with. allShops keeps the full result so
     * an empty keyword can bring every shop back.
     */
    public java.util.ArrayList shops;

    // 所有商铺数据（搜索用）
    public java.util.ArrayList allShops;

    // 输入框ID
    public EditText searchInput;
    public MultiTypeAdapter listAdapter;
    /**
     * onResume only starts auto-scroll when this list holds more than one entry.
     */
    public final ArrayList pendingShops = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so posted runnables run on the UI thread.
     */
    public final Handler handler = new Handler();
    // 自动轮播
    public final PollRunnable autoScrollRunnable = new PollRunnable(28, this);

    /**
     * 页面入口：绑定控件并初始化首屏状态。
     * 1、初始化控件与分类。
     * 2、加载超市商铺列表。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 设置布局
            setContentView(R.layout.activity_super_market);
            applyTopInsets(R.id.layout_top_bar);
            // 初始化控件（必须第一步）
            initViews();
            // 初始化分类
            setupCategoryTabs();
            // 加载商铺数据
            loadShops();
        } catch (Exception e) {
            Toast.makeText(this, "启动错误: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * 返回按钮：结束当前页面
     */
    public void backClick(View view) {
        finish();
    }


    /**
     * 搜索商铺：关键字为空时展示全部商铺，否则调用后端接口查询。
     */
    public final void searchShops(String keyword) {
        // keyword must not be null. The search button passes getText().toString(), which always
        // yields a string.
        if (keyword.isEmpty()) {
            // ======================
            // 场景1：搜索空 → 展示全部商铺
            // ======================
            shopAdapter.updateShops(new ArrayList<>(allShops));
            return;
        }

        // ======================
        // 场景2：搜索有内容 → 调用后端接口查询商铺
        // ======================
        try {
            // 发起搜索接口请求，页码1、每页50条
            RetrofitClient.getApi().searchShop(keyword, 1, 50)
                    .enqueue(new ShopListCallback(this, 0));
        } catch (Exception e) {
            // 接口调用异常静默忽略，不影响页面运行
        }
    }

    /**
     * 初始化分类标签
     */
    public final void setupCategoryTabs() {
        ArrayList list = new ArrayList<>();
        list.add(new SuperTabBean("全部", android.R.drawable.ic_menu_view));
        list.add(new SuperTabBean("团购", R.mipmap.ic_cat_supermarket_groupbuy));
        list.add(new SuperTabBean("蔬菜水果", R.mipmap.ic_cat_fruit_vegetable));
        list.add(new SuperTabBean("名酒茶糖", R.mipmap.ic_cat_wine_yogurt));
        list.add(new SuperTabBean("手机家电", R.mipmap.ic_cat_phone_appliance));
        list.add(new SuperTabBean("美妆个护", R.mipmap.ic_cat_beauty));
        list.add(new SuperTabBean("日用百货", R.mipmap.ic_cat_department));
        list.add(new SuperTabBean("服饰", R.mipmap.ic_cat_clothing));
        list.add(new SuperTabBean("母婴用品", R.mipmap.ic_cat_mother_baby));
        list.add(new SuperTabBean("宠物用品", R.mipmap.ic_cat_pet));

        // List order sets tab order, with "全部" at position 0.
        categoryAdapter = new SuperTabGuard(list);
        // 0 表示横向列表布局
        HtmlSectionFormatter.setupList(0, categoryRecycler);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.listener = new SuperTabClickListener(this);
    }

    /**
     * 控件初始化提前到第一步
     */
    public final void initViews() {
        // 1. 顶部分类
        categoryRecycler = findViewById(R.id.rv_category_tab);

        // 2. 商铺列表
        shopRecycler = findViewById(R.id.rv_shop_list);
        // The default LinearLayoutManager lays the shops out as a vertical list.
        shopRecycler.setLayoutManager(new LinearLayoutManager(this));
        // 初始化商铺数据
        shops = new ArrayList<>();
        // 所有商铺数据（搜索用）
        allShops = new ArrayList<>();
        // 初始化商铺适配器
        shopAdapter = new ShopCardAdapter(this, shops);


        // 轮播banner控件
        bannerPager = findViewById(R.id.vp_banner);
        bannerEmpty = findViewById(R.id.tv_banner_empty);
        // 绑定适配器
        shopRecycler.setAdapter(shopAdapter);

        // 3. 搜索控件
        searchInput = findViewById(R.id.et_search);
        TextView searchBtn = findViewById(R.id.tv_search_btn);

        // 商铺点击
        shopAdapter.itemClickListener = new ThrowHelper(14);

        // 点击搜索
        searchBtn.setOnClickListener(v -> searchShops(searchInput.getText().toString()));

        // 输入框监听
        searchInput.addTextChangedListener(new SearchTextWatcher(this,11));

        // 4. 下拉刷新
        SwipeRefreshLayout refreshLayout = findViewById(R.id.srl_refresh);
        refreshLayout.setOnRefreshListener(new WxResultCallback(this, refreshLayout,4));
    }

    /**
     * 加载商铺
     */
    public final void loadShops() {
        shops.clear();
        allShops.clear();
        // The adapter receives an empty copy before the request goes out, so previously shown
        // shops disappear while the new list loads.
        shopAdapter.updateShops(new ArrayList<>(shops));

        try {
            // 拉取商铺数据：商铺分类=超市
            RetrofitClient.getApi().getShopList("超市", 1, 50)
                    .enqueue(new ShopListCallback(this, 1));
        } catch (Exception e) {
            Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页面恢复时在有多条数据时启动自动轮播。
     */
    @Override
    public final void onResume() {
        super.onResume();
        // With zero or one entry there is nothing to rotate, so no auto-scroll task is posted.
        if (pendingShops.size() > 1) {
            handler.postDelayed(autoScrollRunnable, 3000);
        }
    }

    /**
     * 页面暂停时停止轮播并取消延迟任务。
     */
    @Override
    public final void onPause() {
        super.onPause();
        // This pairs with the post in onResume, so each resume starts with no auto-scroll task
        // still queued from before the pause.
        handler.removeCallbacks(autoScrollRunnable);
    }

}
