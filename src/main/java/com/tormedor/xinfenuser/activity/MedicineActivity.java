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
import unnamed.SuperTabGuard;
import unnamed.ClickDispatcher;
import unnamed.WxResultCallback;
import unnamed.MultiTypeAdapter;
import unnamed.MedicineListener;
import unnamed.ShopListCallback;
import unnamed.SearchTextWatcher;
import unnamed.ShopCardAdapter;
import unnamed.PollRunnable;
import unnamed.AnimationSpec;

/**
 * 药品商城页面类
 */
public class MedicineActivity extends BaseActivity {

    public static final int DEFAULT_PAGE = 0;

    // 分类列表
    public RecyclerView categoryTabList;
    public SuperTabGuard categoryAdapter;
    public EditText searchInput;

    // 商品列表
    public RecyclerView shopRecyclerView;
    public ArrayList shopList;
    public ShopCardAdapter shopAdapter;

    // 商家数据
    public ArrayList allShops;

    // ========== 状态变量 ==========
    public final Handler handler = new Handler();

    // ========== Banner 轮播 ==========
    public ViewPager2 bannerPager;
    public TextView bannerEmptyText;
    public final ArrayList bannerList = new ArrayList();
    /**
     * This is posted by onResume and removed by onPause, so at most one pending switch task
     * exists.
     */
    public final PollRunnable bannerSwitchTask = new PollRunnable(20, this);
    public MultiTypeAdapter bannerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure anywhere in setup shows a toast instead of crashing, and the views may then be
        // only partly initialised.
        try {
            setContentView(R.layout.activity_medicine);
            applyTopInsets(R.id.layout_top_bar);
            initViews();
            buildCategoryTabs();
            loadShops();
        } catch (Throwable e) {
            Toast.makeText(this, "错误: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public final void initViews() {
        categoryTabList = (RecyclerView) findViewById(R.id.rv_category_tab);
        shopRecyclerView = (RecyclerView) findViewById(R.id.rv_shop_list);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        shopList = new ArrayList();
        allShops = new ArrayList();
        shopAdapter = new ShopCardAdapter(this, shopList);

        bannerPager = (ViewPager2) findViewById(R.id.vp_banner);
        bannerEmptyText = (TextView) findViewById(R.id.tv_banner_empty);

        shopRecyclerView.setAdapter(shopAdapter);

        searchInput = (EditText) findViewById(R.id.et_search);
        TextView searchBtn = (TextView) findViewById(R.id.tv_search_btn);
        shopAdapter.itemClickListener = new AnimationSpec(27);
        searchBtn.setOnClickListener(new ClickDispatcher(15, this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 6));

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        swipeRefreshLayout.setOnRefreshListener(new WxResultCallback(this, swipeRefreshLayout, 3));
    }

    public final void buildCategoryTabs() {
        ArrayList tabList = new ArrayList();
        tabList.add(new SuperTabBean("全部店铺", R.mipmap.ic_medicine_cat_all));
        tabList.add(new SuperTabBean("五金店", R.mipmap.ic_medicine_cat_cold));
        tabList.add(new SuperTabBean("螺丝店", R.mipmap.ic_medicine_cat_stomach));
        tabList.add(new SuperTabBean("建材店", R.mipmap.ic_medicine_cat_skin));
        tabList.add(new SuperTabBean("日杂店", R.mipmap.ic_medicine_cat_health));
        tabList.add(new SuperTabBean("维修店", R.mipmap.ic_medicine_cat_device));

        categoryAdapter = new SuperTabGuard(tabList);
        HtmlSectionFormatter.setupList(0, categoryTabList);
        categoryTabList.setAdapter(categoryAdapter);
        categoryAdapter.listener = new MedicineListener(this);
    }

    public final void loadShops() {
        // Both lists are cleared and an empty copy is pushed, so old shops disappear before the
        // reply arrives. Only the first page of 50 is requested.
        shopList.clear();
        allShops.clear();
        shopAdapter.updateShops(new ArrayList(shopList));

        try {
            // 使用大类“其他店铺”获取店铺，取前50条
            String currentServType = "其他店铺";
            RetrofitClient.getApi().getShopList(currentServType, 1, 50)
                    .enqueue(new ShopListCallback(this, 1));
        } catch (Exception e) {
            Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void searchShops(String keyword) {
        // An empty keyword restores the full shop list locally with no request; otherwise page 1
        // of up to 50 results is searched.
        if (keyword.isEmpty()) {
            shopAdapter.updateShops(new ArrayList(allShops));
            return;
        }

        try {
            RetrofitClient.getApi().searchShop(keyword, 1, 50)
                    .enqueue(new ShopListCallback(this, 0));
        } catch (Exception e) {
        }
    }

    // 页面回到前台且轮播图多于一张时，3 秒后开始轮播
    @Override
    public final void onResume() {
        super.onResume();
        // With one banner or none there is nothing to rotate, so no task is posted.
        if (bannerList.size() > 1) {
            handler.postDelayed(bannerSwitchTask, 3000L);
        }
    }

    // 页面不在前台时停止轮播
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(bannerSwitchTask);
    }

    public void backClick(View view) {
        finish();
    }
}
