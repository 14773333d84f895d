/*
 * Runs the food screen. onCreate inflates the layout, binds views, starts the hot-food banner and
 * builds a fixed category row. It then creates the shop adapter and fires two requests: the "美食"
 * shop list, handled by EmojiTextHelper, and the hot goods, handled by MultiModeCallback. That
 * second callback is given the banner's current page index. initHotFoodBanner creates handler and
 * autoScrollTask; onPause removes the task, and onResume re-posts it after 5000 ms and reloads hot
 * goods each time.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.SmallCategoryBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;

import unnamed.AnimationSpec;
import unnamed.PollRunnable;
import unnamed.ClickDispatcher;
import unnamed.EmojiTextHelper;
import unnamed.FoodMainCallbacks;
import unnamed.HelpAdapter;
import unnamed.HtmlSectionFormatter;
import unnamed.MultiModeCallback;
import unnamed.MultiTypeAdapter;
import unnamed.SearchTextWatcher;

/**
 * 美食页面。
 */
public class FoodMainActivity extends BaseActivity {
    public ImageView backButton;
    // 顶部搜索输入框
    public EditText searchInput;
    // 上方分类
    public RecyclerView categoryView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView shopListView;

    public HelpAdapter categoryAdapter;
    public HelpAdapter shopAdapter;
    /**
     * categories and shops are handed to adapters, so they are cleared and refilled in place
     * rather than replaced.
     */
    public final ArrayList categories = new ArrayList<>();
    public final ArrayList shops = new ArrayList<>();
    public final ArrayList shopCache = new ArrayList<>();



    public static final int DEFAULT_INDEX = 0;

    /**
     * 初始化并启动美食模块顶部热门美食banner。
     */
    public final void initHotFoodBanner() {
        try {
            // A missing pager returns here, before the handler and task below are created. Both
            // then stay null, and the null checks in onPause and onResume skip the banner.
            hotFoodPager = findViewById(R.id.vp_hot_food);
            if (hotFoodPager == null) return;
            hotFoodPager.setNestedScrollingEnabled(false);
            
            // 初始化适配器，无数据也先创建一个空适配器
            hotFoodAdapter = new MultiTypeAdapter(5);
            hotFoodAdapter.data = new ArrayList<>();
            
            if (hotFoods != null) {
                // A copy is given, so later changes to hotFoods do not reach the adapter until it
                // is copied again.
                hotFoodAdapter.data = new ArrayList<>(hotFoods);
                hotFoodAdapter.notifyDataSetChanged();
            }
            hotFoodPager.setAdapter(hotFoodAdapter);
            // Keeps two pages on each side of the current one laid out off-screen.
            hotFoodPager.setOffscreenPageLimit(2);
            // If the transformer fails, the banner still pages without it.
            try {
                hotFoodPager.setPageTransformer(new AnimationSpec(14));
            } catch (Exception ignored) {
            }
            // 点击跳转详情
            hotFoodAdapter.context = new FoodMainCallbacks(this);
        } catch (Exception ignored) {
        }
        // 自动滚动：5秒一次
        handler = new Handler(Looper.getMainLooper());
        autoScrollTask = new PollRunnable(14, this);
        handler.postDelayed(autoScrollTask, 5000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both can be null when initHotFoodBanner returned early.
        if (handler != null && autoScrollTask != null) { 
            handler.removeCallbacks(autoScrollTask); 
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 恢复轮播
        if (handler != null && autoScrollTask != null) { 
            // Removing first keeps one pending copy. This matters on the first resume after
            // onCreate, because initHotFoodBanner has already posted the task.
            handler.removeCallbacks(autoScrollTask); 
            handler.postDelayed(autoScrollTask, 5000L); 
        }
        // 每次回到主页都刷新热门数据
        try { loadHotGoods(); } catch (Exception ignored) {}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable becomes a long toast with the exception's simple class name and message.
        try {
            setContentView(R.layout.activity_food_main);

            applyTopInsets(R.id.ll_title_bar);

            initViews();
            initHotFoodBanner();
            setupCategories();

            // Must be created before loadShops, which calls shopAdapter.notifyDataSetChanged; the
            // shop adapter uses mode 5, the category adapter mode 6.
            shopAdapter = new HelpAdapter(this, shops, 5);
            shopListView.setAdapter(shopAdapter);
            shopAdapter.items = new FoodMainCallbacks(this);

            loadShops();
            loadHotGoods();
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(this, "页面初始化异常: " + t.getClass().getSimpleName() + " - " + t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public final void initViews() {
        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.et_search);

        categoryView = findViewById(R.id.rv_category);
        categoryView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        refreshLayout = findViewById(R.id.srl_refresh);
        shopListView = findViewById(R.id.rv_shop_list);
        HtmlSectionFormatter.setupList(1, shopListView);

        backButton.setOnClickListener(new ClickDispatcher(7, this));

        refreshLayout.setOnRefreshListener(new FoodMainCallbacks(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this, 2));
    }

    public final void setupCategories() {
        categories.clear();
        // 29 entries, each with an icon, a key string and a label. Only the first uses a platform
        // drawable, with key "all".
        categories.add(new SmallCategoryBean(android.R.drawable.ic_menu_view, "all", "全部"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_tangyuan, "tangyuan", "汤圆"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_liangpi, "liangpi", "凉皮"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_zhujiaofan, "zhujiaofan", "猪脚饭"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_gaifan, "gaifan", "盖饭"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_huoguo, "huoguo", "北京火锅"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_chuanchuan, "chuanchuan", "串串类"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_kaojiya, "kaojiya", "烤鸡烤鸭"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_naicha, "naicha", "奶茶"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_tianpin, "tianpin", "甜品饮品"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_ganguo, "ganguo", "干锅"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_jiancan, "jiancan", "简餐"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_pisa, "pisa", "披萨"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_zaocan, "zaocan", "早餐"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_shuiguo, "shuiguo", "水果"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_xiaochi, "xiaochi", "小吃"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_zhou, "zhou", "粥类"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_coffee, "coffee", "咖啡"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_luwei, "luwei", "卤味"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_tianshi, "tianshi", "甜食"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_sushi, "sushi", "寿司"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_zhongcan, "zhongcan", "中餐"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_shaokao, "shaokao", "烧烤"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_bread, "bread", "面包"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_hanbao, "hanbao", "汉堡"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_jiaozi, "jiaozi", "饺子"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_zhaoji, "zhaoji", "炸鸡"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_yimian, "yimian", "意面"));
        categories.add(new SmallCategoryBean(R.mipmap.ic_cat_food_fenmian, "fenmian", "粉面汤类"));

        categoryAdapter = new HelpAdapter(this, categories, 6);
        categoryView.setAdapter(categoryAdapter);
        categoryAdapter.items = new FoodMainCallbacks(this);
    }

    public final void loadShops() {
        shops.clear();
        shopCache.clear();
        // Notifies right after clearing so the list empties at once, and the refresh indicator
        // stays on until the callback ends it. A synchronous failure turns it off in the catch.
        shopAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        try {
            RetrofitClient.getApi().getShopList("美食", 1, 50).enqueue(new EmojiTextHelper(29, this));
        } catch (Exception e) {
            refreshLayout.setRefreshing(false);
            Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // ========== 热门美食（顶部轮播） ==========
    public ViewPager2 hotFoodPager;
    public MultiTypeAdapter hotFoodAdapter;
    public ArrayList hotFoods = new ArrayList<>();
    public Handler handler;
    public PollRunnable autoScrollTask;

    public final void loadHotGoods() {
        try {
            // 保存当前页位置，用于刷新后恢复
            final int currentPosition = hotFoodPager != null ? hotFoodPager.getCurrentItem() : 0;
            // Failures are ignored, so the banner keeps its previous data.
            RetrofitClient.getApi().getHotGoods().enqueue(new MultiModeCallback(this, currentPosition, 5));
        } catch (Exception ignored) {
        }
    }
}
