/*
 * Runs the app's home screen. It binds the layout's views and wires up clicks, pull-to-refresh,
 * the bottom tabs and a banner carousel, then keeps a category card pinned below the header while
 * the content scrolls. Data arrives through Retrofit calls whose callback objects hold this
 * activity. Those calls cover the home config, platform config, shop list, unread messages and a
 * vending shop's details, and a static helper updates shop distances once a location is known.
 * Lifecycle methods set static flags on BannerAdapter and then reapply volume to every active
 * media player. Every home-config request is preceded by removing the pending auto-scroll task, so
 * scroll tasks do not stack.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.Collections;

import unnamed.BannerAdapter;
import unnamed.ExitDialogListener;
import unnamed.CancelClickListener;
import unnamed.Curve;
import unnamed.MultiModeCallback;
import unnamed.DistanceComparator;
import unnamed.MainClickListener;
import unnamed.MainScrollListener;
import unnamed.LocateCallback;
import unnamed.BannerPageChangeListener;
import unnamed.LocationResultHandler;
import unnamed.BannerAutoScroller;
import unnamed.HelpAdapter;
import unnamed.HomeIndexCallback;
import unnamed.LocationUtils;
import unnamed.ObjectUtils;
import unnamed.LocationSettingsHelper;
import unnamed.DialogParams;

/**
 * Registers itself as the click listener for the location bar, the message icon, search and all
 * category buttons. Tabs, volume and other events use separate listener objects that receive this
 * activity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    public View locationView;
    public TextView addressText;
    public ImageView messageIcon;
    public View messageDotView;
    public TextView searchText;
    public LinearLayout foodButton;
    public LinearLayout supermarketButton;
    public LinearLayout vegetableButton;
    public LinearLayout medicineButton;
    public LinearLayout hotelButton;
    public LinearLayout entertainmentButton;
    public LinearLayout housekeepingButton;
    public LinearLayout banquetButton;
    public LinearLayout helpButton;
    public LinearLayout vendingButton;
    // 分类按钮所在的两行（用于隐藏按钮后重新计算权重）
    public LinearLayout categoryRow1;
    /**
     * Row containers re-weighted by updateCategoryRow after buttons are shown or hidden.
     */
    public LinearLayout categoryRow2;
    public RecyclerView shopListView;
    public HelpAdapter shopAdapter;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout tabHome;
    public LinearLayout tabOrder;
    public LinearLayout tabCart;
    public LinearLayout tabMine;

    // Banner（视频/图片轮播）
    public ViewPager2 bannerPager;
    public BannerAdapter bannerAdapter;
    public ImageView volumeIcon;
    public android.os.Handler handler;
    /**
     * Auto-scroll runnable for the banner; it is posted on and removed from handler.
     */
    public BannerAutoScroller stickyRefreshTask;
    // 分类卡吸顶用到的：头部 + 分类卡 + 占位 + 滚动容器
    public View headerView;
    public View catCardView;
    public View catSpacerView;
    public androidx.core.widget.NestedScrollView contentScroll;

    /**
     * Epoch millis of the last accepted location request; starting at 0 lets the first request
     * always pass the 3-second throttle.
     */
    public long lastLocateTime = 0;
    public boolean pendingLocate = false;
    public boolean locateDenied = false;

    // 商铺列表数据
    public final java.util.ArrayList<ShopBean> shopList = new java.util.ArrayList<>();

    public boolean bannerAutoPlay = false;

    // 交给 adapter 展示的 banner 列表
    public final java.util.ArrayList bannerItems = new java.util.ArrayList<>();

    /**
     * Stays 0 until the header lays out with a positive height, and refreshStickyMetrics skips
     * positioning the card while it is 0.
     */
    public int stickyHeaderHeight = 0;       // headerView 测量高度（px），用于计算分类卡的吸顶位置
    /**
     * Set first from the system status_bar_height dimension, then replaced by the status-bar
     * view's top margin when that is positive.
     */
    public int statusBarOffset = 0;          // 状态栏高度（px），分类卡吸顶时的最小偏移

    /** 按当前位置计算商铺距离；有定位时按距离排序后刷新列表。 */
    public static void updateShopDistances(MainActivity activity) {
        // The list is the same object passed to shopAdapter, so the in-place sort below shows in
        // the list without rebuilding the adapter.
        java.util.ArrayList<ShopBean> list = activity.shopList;
        // Does nothing when the adapter is not built yet or there are no shops, so calling it
        // before the list loads is harmless.
        if (activity.shopAdapter != null && list != null && !list.isEmpty()) {
            // Without a fix every distance is reset to 0 and the order is left unsorted.
            if (!LocationUtils.located) {
                for (ShopBean shop : list) {
                    shop.setDistance(0f);
                }
                activity.shopAdapter.notifyDataSetChanged();
                return;
            }
            for (ShopBean shop : list) {
                // A coordinate of exactly 0.0 is treated as missing, so that shop gets distance 0
                // instead of a distance to the zero point.
                if (shop.getLatitude() != 0.0 && shop.getLongitude() != 0.0) {
                    // 米换算成公里
                    shop.setDistance((float) (LocationUtils.distanceMeters(LocationUtils.latitude, LocationUtils.longitude,
                            shop.getLatitude(), shop.getLongitude()) / 1000.0));
                } else {
                    shop.setDistance(0f);
                }
            }
            // Sorts in place with the comparator built from argument 2, then refreshes the whole
            // list.
            Collections.sort(list, new DistanceComparator(2));
            activity.shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏，内容铺到状态栏背后：
        //   - SYSTEM_UI_FLAG_LAYOUT_STABLE      (0x00000100)  稳定布局
        //   - SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  (0x00000400)  铺到状态栏背后，但状态栏本身仍可见
        //   - statusBarColor 透明
        Window mainWin = getWindow();
        // Layout-stable plus layout-fullscreen lets content draw under the visible status bar,
        // which is why applyTopInsets and the sticky offset are needed.
        mainWin.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mainWin.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_main_home);

        // 状态栏/导航栏 inset
        applyBottomInsets(R.id.layout_bottom_nav);
        // Pads the bottom nav and the status-bar placeholder by system insets; must run after
        // setContentView so the ids resolve.
        applyTopInsets(R.id.v_status_bar);

        // 绑定分类卡吸顶：滚动时按头部高度和状态栏高度移动分类卡
        try {
            // The whole sticky binding is in a try block so a layout without these views only logs
            // a warning and the rest of setup still runs.
            headerView = findViewById(R.id.layout_header);
            catCardView = findViewById(R.id.layout_cat_card);
            catSpacerView = findViewById(R.id.v_cat_spacer);
            contentScroll = findViewById(R.id.nested_content);
            if (headerView == null || catCardView == null || catSpacerView == null || contentScroll == null) {
                Log.w("MainActivity", "bindStickyCategory: 找不到首页吸顶所需的控件");
            } else {
                // 读取 status_bar_height 资源作为吸顶时的最小偏移
                int sbId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                // If the system dimension resource is not found the offset falls back to 0 until
                // refreshStickyMetrics reads the placeholder's margin.
                statusBarOffset = sbId > 0 ? getResources().getDimensionPixelSize(sbId) : 0;

                // headerView 首次布局完成后读取尺寸
                headerView.post(() -> refreshStickyMetrics());
                // 分类卡布局变化时重新同步尺寸
                catCardView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> refreshStickyMetrics());

                // Scroll changes go to MainScrollListener, which receives this activity.
                contentScroll.setOnScrollChangeListener(new MainScrollListener(this));
            }
        } catch (Throwable bindStickyE) {
            android.util.Log.w("MainActivity", "bindStickyCategory: " + bindStickyE);
        }

        // Every view except vendingButton is used without a null check below, so these ids must
        // exist in activity_main_home.
        locationView = findViewById(R.id.layout_location);
        addressText = findViewById(R.id.tv_address);
        messageIcon = findViewById(R.id.iv_message);
        messageDotView = findViewById(R.id.v_msg_dot);
        searchText = findViewById(R.id.et_search);
        foodButton = findViewById(R.id.btn_food);
        supermarketButton = findViewById(R.id.btn_supermarket);
        vegetableButton = findViewById(R.id.btn_vegetable);
        medicineButton = findViewById(R.id.btn_medicine);
        hotelButton = findViewById(R.id.btn_hotel);
        entertainmentButton = findViewById(R.id.btn_entertainment);
        housekeepingButton = findViewById(R.id.btn_housekeeping);
        banquetButton = findViewById(R.id.btn_banquet);
        helpButton = findViewById(R.id.btn_help);
        vendingButton = findViewById(R.id.btn_vending);
        categoryRow1 = findViewById(R.id.row_cat_1);
        categoryRow2 = findViewById(R.id.row_cat_2);
        shopListView = findViewById(R.id.rv_shop_list);
        refreshLayout = findViewById(R.id.swipe_refresh);
        bannerPager = findViewById(R.id.vp_banner);
        volumeIcon = findViewById(R.id.iv_banner_volume);
        tabHome = findViewById(R.id.tab_home);
        tabOrder = findViewById(R.id.tab_order);
        tabCart = findViewById(R.id.tab_cart);
        tabMine = findViewById(R.id.tab_mine);

        // 下拉刷新
        refreshLayout.setColorSchemeResources(R.color.orange_main);
        // Pull-to-refresh is handled by a LocateCallback built on this activity.
        refreshLayout.setOnRefreshListener(new LocateCallback(this));

        // 设置点击监听
        locationView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        foodButton.setOnClickListener(this);
        supermarketButton.setOnClickListener(this);
        vegetableButton.setOnClickListener(this);
        medicineButton.setOnClickListener(this);
        hotelButton.setOnClickListener(this);
        entertainmentButton.setOnClickListener(this);
        housekeepingButton.setOnClickListener(this);
        banquetButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // The vending button is optional in the layout; updateCategoryVisibility also tolerates it
        // being null.
        if (vendingButton != null) {
            vendingButton.setOnClickListener(this);
        }

        // === Banner 初始化 ===
        bannerAutoPlay = false;
        // Starts muted on every creation and shows the silent icon to match.
        BannerAdapter.userSoundOn = false; // 默认静音
        if (volumeIcon != null) {
            volumeIcon.setImageResource(android.R.drawable.ic_lock_silent_mode);
        }
        // The adapter gets the shared bannerItems list, so callbacks that fill it must notify the
        // adapter.
        bannerAdapter = new BannerAdapter(this, bannerItems);
        bannerPager.setAdapter(bannerAdapter);
        // Bound to the main looper so posted banner tasks run on the UI thread.
        handler = new android.os.Handler(android.os.Looper.getMainLooper());
        stickyRefreshTask = new BannerAutoScroller(this);

        bannerAdapter.pageListener = new LocateCallback(this);
        // 音量按钮
        volumeIcon.setOnClickListener(new MainClickListener(this, 0));
        bannerPager.registerOnPageChangeCallback(new BannerPageChangeListener(this));
        // 商铺推荐列表
        shopAdapter = new HelpAdapter(this, shopList, 5);
        // Item events from the shop adapter are routed to a LocateCallback on this activity.
        shopAdapter.items = new LocateCallback(this);
        // Vertical, non-reversed list; loadShopList then fills shopList through its callback.
        shopListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        shopListView.setAdapter(shopAdapter);
        loadShopList();

        tabHome.setSelected(true);
        // Each tab listener is the same class, told apart only by the integer passed with the
        // activity.
        tabHome.setOnClickListener(new MainClickListener(this, 1));
        tabOrder.setOnClickListener(new MainClickListener(this, 2));
        tabCart.setOnClickListener(new MainClickListener(this, 3));
        tabMine.setOnClickListener(new MainClickListener(this, 4));

        // 先停掉轮播定时任务
        if (handler != null && stickyRefreshTask != null) handler.removeCallbacks(stickyRefreshTask);

        // 从后端读取首页配置和平台配置
        RetrofitClient.getApi().getHomeIndex()
                .enqueue(new HomeIndexCallback(this));
        RetrofitClient.getApi().getPlatformConfig()
                .enqueue(new LocationResultHandler(this, 0));

        // 上次崩溃日志：启动时检查并弹窗，用户遇到闪退可以截图发给技术，而不用再描述。
        try {
            // Reads the crash note from app-private storage and deletes it before showing it, so
            // each crash is shown at most once, even if the dialog then fails.
            java.io.File crashFile = new java.io.File(getFilesDir(), "crash_last.txt");
            if (crashFile.exists()) {
                String crashInfo = new String(java.nio.file.Files.readAllBytes(crashFile.toPath()), "UTF-8");
                crashFile.delete(); // 显示过就清掉，避免循环弹
                if (!crashInfo.trim().isEmpty()) {
                    // 只显示前 4000 字符，长堆栈弹窗装不下
                    String shortInfo = crashInfo.length() > 4000 ? crashInfo.substring(0, 4000) : crashInfo;
                    MultiModeCallback dialog = new MultiModeCallback(this);
                    // The dialog's target holds the title, message and cancelable settings, which
                    // are filled in before createAndShow.
                    DialogParams params = (DialogParams) dialog.target;
                    params.title = "上次闪退信息（截图发给技术即可）";
                    params.message = shortInfo;
                    dialog.setPositiveButton("知道了", null);
                    dialog.createAndShow();
                }
            }
        } catch (Throwable ignore) { }
    }

    /** 用户从系统定位设置页返回后检查定位开关。 */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result from the system location settings request code is handled, and only
        // while the activity is not finishing.
        if (requestCode == 3002 && requestCode == 3002 && !isFinishing()) {
            if (LocationUtils.isLocationEnabled(this)) {
                try {
                    Toast.makeText(this, "定位已开启，正在获取您的位置…", Toast.LENGTH_SHORT).show();
                } catch (Throwable ignore) { }
                // Clears both prompt flags so the settings and permission prompts may appear again
                // on a later failure.
                LocationSettingsHelper.settingsPromptShown = false;
                LocationSettingsHelper.permissionPromptShown = false;
                requestLocation();
                return;
            }
            // Location is still off, so the settings dialog is shown again with true passed.
            LocationSettingsHelper.showLocationSettingsDialog(this, true);
        }
    }

    /** 根据轮播在屏幕上的可见程度刷新视频播放状态。 */
    public final void updateBannerPlayback() {
        try {
            if (bannerPager == null) return;
            // 轮播至少露出 1/3 高度才算可见
            android.graphics.Rect r = new android.graphics.Rect();
            boolean visible = bannerPager.getGlobalVisibleRect(r);
            // For example, a 450 px pager needs 150 px on screen; a 0 px pager falls back to a 1
            // px threshold, so it can never pass with an empty rect.
            int threshold = Math.max(1, bannerPager.getHeight() / 3);
            boolean okVisible = visible && r.height() >= threshold;
            // The players are touched only when the visibility result changes, so repeated scroll
            // events with no change cost nothing.
            if (BannerAdapter.soundOn != okVisible) {
                BannerAdapter.soundOn = okVisible;
                for (android.media.MediaPlayer vp : BannerAdapter.activePlayers) BannerAdapter.applyVolume(vp);
            }
        } catch (Throwable ignore) { }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 页面不可见：按新状态刷新所有视频
        BannerAdapter.windowVisible = false;
        for (android.media.MediaPlayer vp : BannerAdapter.activePlayers) {
            BannerAdapter.applyVolume(vp);
        }
        // Stops auto-scroll while paused; onResume restarts the flow by requesting the home config
        // again.
        if (handler != null && stickyRefreshTask != null) {
            handler.removeCallbacks(stickyRefreshTask);
        }
    }

    /** 用户处理定位权限后：已授权则定位，否则提示。 */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3001) {
            LocateCallback callback = new LocateCallback(this);
            if (requestCode == 3001) {
                boolean granted = false;
                try {
                    // Either fine or coarse permission is enough, and a failure during the check
                    // counts as not granted.
                    granted = Curve.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                            == android.content.pm.PackageManager.PERMISSION_GRANTED
                            || Curve.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                            == android.content.pm.PackageManager.PERMISSION_GRANTED;
                } catch (Throwable ignore) { }
                if (!granted) {
                    LocationSettingsHelper.showPermissionDeniedDialog(this);
                    return;
                }
                // Locates with false passed and the callback built above.
                LocationSettingsHelper.locate(this, false, callback);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // 进后台：按新状态刷新所有视频
        BannerAdapter.windowVisible = false;
        for (android.media.MediaPlayer vp : BannerAdapter.activePlayers) {
            BannerAdapter.applyVolume(vp);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 回前台：按新状态刷新所有视频
        BannerAdapter.windowVisible = true;
        for (android.media.MediaPlayer vp : BannerAdapter.activePlayers) {
            BannerAdapter.applyVolume(vp);
        }
        // 回前台时再判一次可见性
        try { updateBannerPlayback(); } catch (Throwable ignore) { }
        // 红点：同步读一次未读数
        try {
            // The badge is set at once from the locally counted unread messages, then the first 50
            // messages are fetched and handled by MessageListCallback.
            int cnt = MessageActivity.countUnread();
            messageDotView.setVisibility(cnt > 0 ? View.VISIBLE : View.GONE);
            RetrofitClient.getApi().getMessageList(1, 50).enqueue(new unnamed.MessageListCallback(this, 0));
        } catch (Exception e) { e.printStackTrace(); }

        // 处理从登录页跳转过来的标记（只处理一次）
        boolean fromLogin = false;
        // The login flag is removed from the intent after reading, so only the first resume after
        // login passes true to locate.
        try { fromLogin = getIntent().getBooleanExtra("from_login", false); if (fromLogin) getIntent().removeExtra("from_login"); } catch (Throwable ignored) { }

        // 回到首页时发起定位
        try { LocationSettingsHelper.locate(this, fromLogin, new LocateCallback(this)); } catch (Exception e) { }

        // 回到首页时刷新首页配置
        try {
            // 避免叠加：先停止旧的轮播定时任务，再发新请求。
            if (handler != null && stickyRefreshTask != null) {
                handler.removeCallbacks(stickyRefreshTask);
            }
            RetrofitClient.getApi().getHomeIndex()
                    .enqueue(new HomeIndexCallback(this));
        } catch (Exception ignored) { }
        // 刷新商铺列表
        try { loadShopList(); } catch (Exception ignored) { }
        // Each resume refetches the home config, shop list and platform config, each wrapped so
        // one failure does not block the others.
        try { RetrofitClient.getApi().getPlatformConfig().enqueue(new LocationResultHandler(this,0)); } catch (Exception ignored) { }
    }

    /**
     * Highlights the tab at index 0 to 3 in order home, order, cart, mine; any other index leaves
     * all four unselected.
     */
    public final void selectTab(int index) {
        tabHome.setSelected(index == 0);
        tabOrder.setSelected(index == 1);
        tabCart.setSelected(index == 2);
        tabMine.setSelected(index == 3);
    }

    // 显示或隐藏 View，空值跳过。
    public static void setVisibleOrGone(View view, boolean visible) {
        // A null view is skipped, which covers layouts without the optional vending button.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // 可见按钮均分整行宽度；全部隐藏时整行隐藏。
    public static void updateCategoryRow(LinearLayout row) {
        // A null row is ignored.
        if (row == null) {
            return;
        }
        int visibleCount = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        // Each visible child gets width 0 and weight 1, so the visible buttons share the row
        // equally; with 4 children and 1 hidden, the other 3 take one third each.
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == View.VISIBLE) {
                lp.width = 0;
                lp.weight = 1f;
            } else {
                // Hidden children get weight 0 so they claim no share of the row.
                lp.width = 0;
                lp.weight = 0f;
            }
            child.setLayoutParams(lp);
        }
        // With no visible children the whole row is removed, so an empty row takes no vertical
        // space.
        row.setVisibility(visibleCount == 0 ? View.GONE : View.VISIBLE);
    }

    // 按总开关和后台隐藏配置控制分类入口，并重新计算两行按钮的宽度；服务型入口始终保留。
    public final void updateCategoryVisibility(java.util.List<String> hiddenCategories, boolean visible) {
        // A null hidden list counts as empty, so then only the visible flag decides.
        java.util.List<String> hidden = hiddenCategories == null
                ? new java.util.ArrayList<String>()
                : hiddenCategories;
        setVisibleOrGone(foodButton, visible && !hidden.contains("food"));
        setVisibleOrGone(supermarketButton, visible && !hidden.contains("supermarket"));
        setVisibleOrGone(vegetableButton, visible && !hidden.contains("vegetable"));
        setVisibleOrGone(medicineButton, visible && !hidden.contains("medicine"));
        setVisibleOrGone(hotelButton, visible && !hidden.contains("hotel"));
        setVisibleOrGone(entertainmentButton, visible && !hidden.contains("entertainment"));
        setVisibleOrGone(banquetButton, visible && !hidden.contains("banquet"));
        // These three entries are shown regardless of the visible flag and the hidden list.
        setVisibleOrGone(housekeepingButton, true);
        setVisibleOrGone(helpButton, true);
        setVisibleOrGone(vendingButton, true);
        // Rows are re-weighted only after all visibilities are set, because updateCategoryRow
        // counts visible children.
        updateCategoryRow(categoryRow1);
        updateCategoryRow(categoryRow2);
    }

    public final void loadShopList() {
        // 首页商铺列表：关键字为空，第 1 页，每页 50 条
        RetrofitClient.getApi().getShopList("", 1, 50)
                .enqueue(new LocationResultHandler(this, 1));
    }

    /** 分类卡吸顶：同步计算吸顶位置所需的尺寸。 */
    public final void refreshStickyMetrics() {
        try {
        // Needs all three views; contentScroll is checked separately below.
        if (headerView == null || catCardView == null || catSpacerView == null) return;
        int headerH = headerView.getHeight();
        int catH = catCardView.getHeight();
        // A zero height from an unfinished layout keeps the previous header height instead of
        // overwriting it.
        if (headerH > 0) stickyHeaderHeight = headerH;
        // 占位高度与分类卡高度保持一致
        ViewGroup.LayoutParams lp = catSpacerView.getLayoutParams();
        // The spacer reserves the card's height in the scroll content, and it is resized only when
        // the height changed, to avoid layout loops from the layout-change listener.
        if (lp != null && lp.height != catH && catH > 0) {
            lp.height = catH;
            catSpacerView.setLayoutParams(lp);
        }
        // 用 v_status_bar 的 topMargin 校准状态栏高度
        View statusBarView = findViewById(R.id.v_status_bar);
        if (statusBarView != null && statusBarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams sm = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
            if (sm.topMargin > 0) {
                // A positive top margin from the applied insets replaces the resource value.
                statusBarOffset = sm.topMargin;
            }
        }
        // 按当前滚动位置校准分类卡位置
        if (contentScroll != null) {
            int currentScrollY = contentScroll.getScrollY();
            if (catCardView != null && stickyHeaderHeight > 0) {
                // With a 600 px header and a 72 px offset: scroll 0 gives 672, scroll 300 gives
                // 372, scroll 700 gives max(72, -28) = 72, so the card stays pinned under the
                // status bar.
                float initY = Math.max(statusBarOffset, stickyHeaderHeight + statusBarOffset - currentScrollY);
                catCardView.setTranslationY(initY);
            }
        }
                if (catCardView != null) {
                    // The card is made visible once a measurement pass has run.
                    catCardView.setVisibility(View.VISIBLE);
                }
        } catch (Throwable t) { android.util.Log.w("MainActivity", "refreshStickyMetrics: " + t); }
    }

    /** 请求一次定位，3 秒内的重复请求忽略。 */
    public final void requestLocation() {
        // For example, after an accepted call at 10,000 ms, a call at 12,000 is dropped and one at
        // 13,500 goes ahead.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastLocateTime < 3000) return;
        lastLocateTime = nowTime;
        // Runs the location with a LocationResultHandler in mode 3.
        LocationUtils.start2(this, new LocationResultHandler(this, 3));
    }

    @Override
    public final void onBackPressed() {
        // Back presses show an exit confirmation instead of finishing right away, and nothing
        // happens while already finishing.
        if (isFinishing()) return;
        MultiModeCallback dialog = new MultiModeCallback(this);
        DialogParams params = (DialogParams) dialog.target;
        params.title = "退出提示";
        params.message = "确定要退出示例商城吗？";
        dialog.setPositiveButton("退出",
                new ExitDialogListener(this, 0));
        dialog.setNegativeButton("取消",
                new CancelClickListener(0));
        // The dialog can be dismissed without choosing either button.
        params.cancelable = true;
        dialog.createAndShow();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each category button opens its own screen.
        int id = v.getId();
        if (id == R.id.layout_location) {
            Toast.makeText(this, "正在定位...", Toast.LENGTH_SHORT).show();
            requestLocation();
        } else if (id == R.id.iv_message) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.et_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.btn_food) {
            startActivity(new Intent(this, FoodMainActivity.class));
        } else if (id == R.id.btn_supermarket) {
            startActivity(new Intent(this, SuperMarketActivity.class));
        } else if (id == R.id.btn_vegetable) {
            startActivity(new Intent(this, VegetableActivity.class));
        } else if (id == R.id.btn_medicine) {
            startActivity(new Intent(this, MedicineActivity.class));
        } else if (id == R.id.btn_hotel) {
            startActivity(new Intent(this, HotelActivity.class));
        } else if (id == R.id.btn_entertainment) {
            startActivity(new Intent(this, EntertainmentActivity.class));
        } else if (id == R.id.btn_housekeeping) {
            startActivity(new Intent(this, HousekeepingTaskActivity.class));
        } else if (id == R.id.btn_banquet) {
            startActivity(new Intent(this, BanquetMainActivity.class));
        } else if (id == R.id.btn_help) {
            startActivity(new Intent(this, HelpShopActivity.class));
        } else if (id == R.id.btn_vending) {
            // 没配置无人售货店时提示等待，否则查询店铺详情
            if (ObjectUtils.prefs == null) {
                ObjectUtils.prefs = getSharedPreferences("user_sp", MODE_PRIVATE);
            }
            long vendingShopId = ObjectUtils.prefs.getLong("vending_shop_id", 0L);
            // A missing or non-positive stored shop id means no vending shop is configured, so
            // only a toast is shown.
            if (vendingShopId <= 0) {
                Toast.makeText(this, "示例商城无人售货店正在上货，敬请期待", Toast.LENGTH_SHORT).show();
                return;
            }
            // Otherwise the shop's details are fetched and handled by LocationResultHandler in
            // mode 2.
            RetrofitClient.getApi().getShopDetail(vendingShopId)
                    .enqueue(new LocationResultHandler(this, 2));
        }
    }
}
