/*
 * Shows one shop's page from the ShopBean passed in the intent: header details, a banner pager of
 * images or videos, a category list beside a flattened goods list, and a cart bar. Selected
 * quantities live in goodsCountMap, keyed by goods ID. updateCartBar joins that map with the
 * shop's goods to price the selection and compare it against the minimum order. addGoodsToCart
 * merges the selection into DataManager's cart list and then clears it. The banner code shares
 * handler, autoScrollTask and pageCallbackRegistered across startAutoScroll and the lifecycle
 * callbacks, and reaches into ViewPager2's inner RecyclerView to pause or start videos.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.CategoryBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.DataManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AutoScrollTask;
import unnamed.BannerViewHolder;
import unnamed.CategoryCallback;
import unnamed.CategoryTitle;
import unnamed.CompatUtils;
import unnamed.PageChangeListener;
import unnamed.GoodsScrollListener;
import unnamed.ShopAdapter;
import unnamed.ShopClickListener;
import unnamed.ShopDataLoader;
import unnamed.TabSelectedListener;

/**
 * 商家详情页：展示商家基本信息，并通过 Tab 切换点菜、评价和商家信息。
 * 顶部为轮播（图片/视频），下方为商品列表和购物车栏。
 */
public class ShopActivity extends BaseActivity {
    /**
     * Prefix that showDefaultBanner puts in front of relative banner paths; a leading slash is
     * removed from the path first so the joined address has no double slash.
     */
    private static final String AVATAR_BASE_URL = "https://shop.example/";
    public static final int START_INDEX = 0;
    public static final int TYPE_BANNER = 0;

    // ================= 基础控件与数据 =================
    public ShopBean shopBean;

    // 轮播区域与基本信息控件
    public ViewPager2 vpBanner;
    public ImageView ivAvatar;
    public ImageView ivFavorite;
    public TextView tvShopName, tvScore, tvMonthSale, tvDeliveryTime, tvDeliveryInfo;
    public TabLayout tabLayout;
    public RecyclerView rvCategoryLeft; // 左侧分类列表
    public RecyclerView rvGoodsRight; // 右侧商品列表
    
    // 底部购物车控件
    public View rlCartIcon;          // 购物车图标
    public TextView tvCartCount, tvTotalPrice, tvTipStartPrice, tvBtnSettle, tvBtnAddCart; // 数量、总价、起送差额提示、结算按钮、加入购物车按钮

    // 商品 ID -> 已选数量
    public final HashMap<Long, Integer> goodsCountMap = new HashMap<>();

    // ================= 商品区域 =================
    public ShopAdapter categoryAdapter; // 分类列表适配器
    public ShopAdapter goodsAdapter; // 商品列表适配器(多类型)
    public final ArrayList<String> categoryNames = new ArrayList<>(); // 分类名称列表
    public int selectedCategoryIndex = 0;
    public final ArrayList<CategoryBean> categoryList = new ArrayList<>(); // 分类模型列表
    public String currentCategoryName = null;

    /**
     * Holds both CategoryTitle and ShopHotGoodsBean entries, so code reading it must check each
     * entry's type.
     */
    public final ArrayList<Object> goodsDisplayList = new ArrayList<>(); // 右侧展示列表（分类标题与商品）
    /**
     * Rebuilt together with goodsDisplayList in buildGoodsList. If two categories share a name,
     * the later title's index overwrites the earlier one.
     */
    public final HashMap<String, Integer> categoryPositionMap = new HashMap<>(); // 分类名 -> 在右侧展示列表中的下标

    // ================= 顶部轮播区域 =================
    public final ArrayList<JSONObject> bannerList = new ArrayList<>();
    public ShopAdapter bannerAdapter;
    public boolean soundOn = true; // 是否开启声音（默认开启）
    /**
     * Bound to the main looper, so the delayed auto-scroll task runs on the UI thread, where the
     * pager may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops pageChangeCallback from being registered twice, since startAutoScroll runs on every
     * resume and every scroll. onDestroy resets it after unregistering.
     */
    public boolean pageCallbackRegistered = false;
    public final AutoScrollTask autoScrollTask = new AutoScrollTask(26, this);
    public final PageChangeListener pageChangeCallback = new PageChangeListener(2, this);

    /** 切换到指定轮播页（下标按轮播数量取模），并处理视频播放与自动轮播 */
    public static void scrollBannerTo(ShopActivity activity, int currentItem) {
        // An empty list returns early, which also avoids the modulo by zero below.
        if (activity.bannerList.isEmpty() || activity.vpBanner == null) return;
        int count = activity.bannerList.size();
        // Wraps any index into range, negatives included: with 3 banners, 7 gives ((7%3)+3)%3 = 1,
        // and -1 gives ((-1%3)+3)%3 = 2.
        int realPosition = ((currentItem % count) + count) % count;
        activity.vpBanner.setCurrentItem(realPosition, true);
        activity.playBannerVideo(realPosition);
        activity.startAutoScroll(); 
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        applyBottomInsets(R.id.layout_shop_cart);

        // 获取上一页传递过来的 ShopBean
        shopBean = getIntent().getParcelableExtra("shop_data");
        // Without shop data the page cannot render, so it finishes before any view is set up;
        // later methods dereference shopBean without checking.
        if (shopBean == null) {
            Toast.makeText(this, "商家数据为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 1. 初始化顶部区域控件
        vpBanner = findViewById(R.id.vp_banner);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvScore = findViewById(R.id.tv_score);
        tvMonthSale = findViewById(R.id.tv_month_sale);
        tvDeliveryTime = findViewById(R.id.tv_delivery_time);
        tvDeliveryInfo = findViewById(R.id.tv_delivery_info);
        tabLayout = findViewById(R.id.tab_layout);
        
        findViewById(R.id.iv_back).setOnClickListener(new ShopClickListener(this, 0));
        ivFavorite = findViewById(R.id.iv_favorite);
        ivFavorite.setOnClickListener(new ShopClickListener(this, 1));
        
        // 2. 初始化商品分类与列表控件
        rvCategoryLeft = findViewById(R.id.rv_category_left); // 左侧分类
        rvGoodsRight = findViewById(R.id.rv_goods_right);     // 右侧多类型列表
        
        // 3. 初始化底部购物车栏控件
        View cartLayout = findViewById(R.id.layout_shop_cart);
        rlCartIcon = findViewById(R.id.rl_cart_icon);
        tvCartCount = findViewById(R.id.tv_cart_count);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvTipStartPrice = findViewById(R.id.tv_tip_start_price);
        tvBtnSettle = findViewById(R.id.tv_btn_settle);
        tvBtnAddCart = findViewById(R.id.tv_btn_add_cart);

        // 4. 渲染商家头信息与头像
        if (shopBean.getShopAvatar() != null && !shopBean.getShopAvatar().isEmpty()) {
            Glide.with(this)
                    .load(CompatUtils.getImageUrl(shopBean.getShopAvatar()))
                    .placeholder(R.mipmap.default_shop)
                    .error(R.mipmap.default_shop)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.default_shop);
        }
        tvShopName.setText(shopBean.getShopName() == null ? "" : shopBean.getShopName());
        float score = shopBean.getScore();
        // A score or sales value of zero or below is replaced by fixed display text rather than
        // shown as 0.
        tvScore.setText(score > 0 ? String.valueOf(score) : "4.8");
        int monthSale = shopBean.getMonthSale();
        tvMonthSale.setText(monthSale > 0 ? "月售" + monthSale + "单" : "月售1000+单");

        tvDeliveryTime.setText("30分钟送达");
        float startPrice = shopBean.getStartPrice();
        float deliveryFee = shopBean.getDeliveryFee();
        // For example, startPrice 20 and fee 0 give "起送¥20.0 | 免配送费"; concatenating a float keeps
        // the ".0".
        String deliveryText = "起送¥" + startPrice + " | " + (deliveryFee == 0 ? "免配送费" : "配送¥" + deliveryFee);
        String distanceText = shopBean.getDistance() > 0 ? " | " + shopBean.getDistance() + "km" : " | 2.1km";
        tvDeliveryInfo.setText(deliveryText + distanceText);
        // 商家 ID 无效时直接显示默认轮播，否则异步加载商家数据
        Long currentShopId = (shopBean == null) ? null : shopBean.getShopId();
        // A null id becomes 0, so the single <= 0 check covers both a missing id and a
        // non-positive one.
        long validId = (currentShopId == null) ? 0L : currentShopId;
        
        if (validId <= 0) {
            showDefaultBanner();
        } else {
            new Thread(new ShopDataLoader(this, validId, 0)).start();
        }

        // 5. 初始化 Tab 并默认选中第一个
        tabLayout.addTab(tabLayout.newTab().setText("点菜"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        tabLayout.addTab(tabLayout.newTab().setText("商家"));
        // The first tab is selected before the listener is attached below, so this initial
        // selection never reaches TabSelectedListener.
        tabLayout.getTabAt(0).select();
        
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

        // 6. 初始化左侧分类列表
        buildGoodsList();
        categoryAdapter = new ShopAdapter(this, 1);
        rvCategoryLeft.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCategoryLeft.setAdapter(categoryAdapter);

        // 7. 初始化右侧商品列表
        goodsAdapter = new ShopAdapter(this, 2);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this);
        rvGoodsRight.setLayoutManager(rightLayoutManager);
        rvGoodsRight.setAdapter(goodsAdapter);

        rvGoodsRight.addOnScrollListener(new GoodsScrollListener(this, rightLayoutManager));
        
        // Draws the bar for an empty selection: the count badge is hidden, the total is ¥0.00 and
        // the minimum-order hint is shown.
        updateCartBar();

        // 8. 底部按钮点击绑定
        tvBtnAddCart.setOnClickListener(new ShopClickListener(this, 2));
        tvBtnSettle.setOnClickListener(new ShopClickListener(this, 3));
        rlCartIcon.setOnClickListener(new ShopClickListener(this, 4));

        // 最后请求商家的商品分类
        ShopBean currentBean = shopBean;
        // Only a null id stops the category request; unlike the banner branch, a zero or negative
        // id still reaches the request.
        if (currentBean == null || currentBean.getShopId() == null) return;
        long requestShopId = currentBean.getShopId();
        RetrofitClient.getApi().getShopCategoryList(requestShopId)
                .enqueue(new CategoryCallback(this, requestShopId));
    }

    @Override
    public final void onPause() {
        // Cancels any pending page flip and pauses videos so nothing plays or scrolls while the
        // page is hidden.
        handler.removeCallbacks(autoScrollTask);
        pauseVideos();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // bannerAdapter stays null until a banner has been set, so resuming before the data
        // arrives does nothing.
        if (vpBanner != null && bannerAdapter != null) {
            playBannerVideo(vpBanner.getCurrentItem());
            startAutoScroll();
        }
    }

    /** 把已选商品加入购物车（已存在则累加数量），然后清空已选数量 */
    public final void addGoodsToCart() {
        List<ShopHotGoodsBean> goods = shopBean.getGoodsList();
        if (goods == null) return;
        
        for (ShopHotGoodsBean good : goods) {
            long gId = good.getGoodsId() != null ? good.getGoodsId() : -1L;
            int count = goodsCountMap.getOrDefault(gId, 0);
            if (count > 0) {
                // 构建 DishBean 保存到购物车
                DishBean dish = new DishBean();
                dish.setDishName(good.getGoodsName());
                dish.setPrice(good.getPrice());
                dish.setCount(count);
                dish.setDishImgUrl("");
                dish.setSelected(true); // 默认勾选
                dish.setDishId(String.valueOf(gId));
                if (shopBean != null) {
                    dish.setShopId(String.valueOf(shopBean.getShopId()));
                    dish.setShopName(shopBean.getShopName());
                }
                
                // The list returned by DataManager is changed in place and then persisted by
                // saveCartList.
                List<DishBean> cartDishes = DataManager.getCartList();
                boolean isExist = false;
                for (DishBean cartDish : cartDishes) {
                    // Merges by dish id. For example, if the cart holds dish "12" with count 2 and
                    // 3 of goods 12 are selected, the existing entry becomes 5 and no entry is
                    // added.
                    if (dish.getDishId().equals(cartDish.getDishId())) {
                        cartDish.setCount(cartDish.getCount() + dish.getCount());
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    cartDishes.add(dish);
                }
                
                DataManager.saveCartList();
            }
        }
        
        // 清空已选数量并刷新
        goodsCountMap.clear();        
        goodsAdapter.notifyDataSetChanged();
        updateCartBar();  // 刷新底部购物车栏
    }

    /** 获取 ViewPager2 内部的 RecyclerView，用于访问轮播的 ViewHolder */
    public final RecyclerView getBannerRecyclerView() {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. This returns null before
        // that child exists or if it is not a RecyclerView.
        if (vpBanner == null || vpBanner.getChildCount() == 0) return null;
        View child = vpBanner.getChildAt(0);
        return (child instanceof RecyclerView) ? (RecyclerView) child : null;
    }

    /** 计算已选商品的总数量 */
    public final int getTotalCount() {
        int count = 0;
        for (int val : goodsCountMap.values()) count += val;
        return count;
    }

    /**
     * 把分类和商品展开成右侧列表使用的一维列表：
     * 每个分类先放一个标题项，再放该分类下的商品，并记录标题项的下标
     */
    public final void buildGoodsList() {
        categoryNames.clear();
        goodsDisplayList.clear();
        categoryPositionMap.clear();

        List<ShopHotGoodsBean> goods = shopBean.getGoodsList();
        // A null goods list is treated as empty, so category titles still appear.
        if (goods == null) goods = new ArrayList<>();

        if (categoryList == null || categoryList.isEmpty()) {
            categoryNames.add("全部商品");
            categoryPositionMap.put("全部商品", goodsDisplayList.size());
            goodsDisplayList.add(new CategoryTitle("全部商品"));
            
            for (ShopHotGoodsBean gb : goods) {
                goodsDisplayList.add(gb);
            }
        } else {
            for (CategoryBean cb : categoryList) {
                // Uses getName when getCatName is null.
                String catName = (cb.getCatName() != null) ? cb.getCatName() : cb.getName();
                String catId = cb.getCategoryId();
                categoryNames.add(catName);
                
                categoryPositionMap.put(catName, goodsDisplayList.size());
                goodsDisplayList.add(new CategoryTitle(catName));
                
                for (ShopHotGoodsBean gb : goods) {
                    // A category with a null id gets no goods. A goods item whose category id
                    // matches no category does not appear anywhere in the list.
                    if (catId != null && catId.equals(gb.getCategoryId())) {
                        goodsDisplayList.add(gb);
                    }
                }
            }
        }
    }

    /** 判断指定位置的轮播项是否为视频 */
    public final boolean isVideo(int pos) {
        // Positions outside the list count as not video, so auto-scroll treats them like images.
        if (pos < 0 || pos >= bannerList.size()) return false;
        return "video".equalsIgnoreCase(bannerList.get(pos).optString("type", "image"));
    }

    /** 暂停所有正在播放的轮播视频 */
    public final void pauseVideos() {
        // Visits only the holders currently attached to the inner RecyclerView.
        RecyclerView rv = getBannerRecyclerView();
        if (rv != null) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
                if (vh instanceof BannerViewHolder) {
                    VideoView videoView = ((BannerViewHolder) vh).videoView;
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
            }
        }
    }

    /** 暂停其他位置的视频，若指定位置为视频则开始播放 */
    public final void playBannerVideo(int itemPos) {
        // Makes two passes: first it pauses every attached holder at another position, then it
        // starts the holder at itemPos if isVideo says that entry is a video. It does nothing when
        // the inner RecyclerView is missing.
        RecyclerView rv = getBannerRecyclerView();
        if (rv != null) {
            // 先暂停不在当前位置的视频
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
                if (vh instanceof BannerViewHolder) {
                    BannerViewHolder bvh = (BannerViewHolder) vh;
                    VideoView videoView = bvh.videoView;
                    if (bvh.getAdapterPosition() != itemPos) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                    }
                }
            }
            
            // 再播放当前位置的视频
            RecyclerView rvInfo = getBannerRecyclerView();
            if (rvInfo != null) {
                BannerViewHolder centerHolder = null;
                if (bannerAdapter != null) {
                    // Returns null when itemPos has no attached holder, in which case no video
                    // starts.
                    RecyclerView.ViewHolder vhC = rvInfo.findViewHolderForAdapterPosition(itemPos);
                    if (vhC instanceof BannerViewHolder) {
                        centerHolder = (BannerViewHolder) vhC;
                    }
                }
                
                if (centerHolder != null && isVideo(itemPos)) {
                    centerHolder.videoView.start();
                }
            }
        }
    }

    /**
     * 刷新底部购物车栏（已选数量、总价、起送差额）
     */
    public final void updateCartBar() {
        // Prices each selected id by scanning the goods list for the matching id. For example,
        // price 12.5 × 2 plus 3.3 × 1 gives 28.3, shown as ¥28.30; with a start price of 30 the
        // hint reads 还差1.70元起送 and settle is hidden.
        int totalCount = getTotalCount();
        
        // 按商品单价计算总价
        BigDecimal totalPrice = BigDecimal.ZERO;
        List<ShopHotGoodsBean> goods = shopBean.getGoodsList();
        if (goods != null) {
            for (Map.Entry<Long, Integer> entry : goodsCountMap.entrySet()) {
                long gId = entry.getKey();
                int count = entry.getValue();
                for (ShopHotGoodsBean g : goods) {
                    // A selected id with no matching goods item adds nothing to the total.
                    if (g.getGoodsId() != null && g.getGoodsId() == gId) {
                        // Building the BigDecimal from the printed string keeps 0.1 as 0.1 instead
                        // of its binary float expansion.
                        BigDecimal pRow = new BigDecimal(String.valueOf(g.getGoodsPrice()));
                        totalPrice = totalPrice.add(pRow.multiply(new BigDecimal(count)));
                        break;
                    }
                }
            }
        }

        String priceStr = totalPrice.setScale(2, RoundingMode.HALF_UP).toString();

        // 数量角标
        if (totalCount > 0) {
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(String.valueOf(totalCount));
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
        N_setText:
        tvTotalPrice.setText("¥" + priceStr);
        
        // 加入购物车按钮
        if (totalCount > 0) {
            tvBtnAddCart.setVisibility(View.VISIBLE);
            tvBtnAddCart.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the bar does not shift.
            tvBtnAddCart.setVisibility(View.INVISIBLE);
            tvBtnAddCart.setEnabled(false);
        }

        // 判断是否达到起送价
        int startPrice = shopBean.getStartPrice();

        BigDecimal startPriceBg = new BigDecimal(String.valueOf(startPrice));
        // Settling needs both a nonzero count and a total at or above the start price. With a
        // start price of 0 and nothing selected, the hint reads 还差0.00元起送.
        if (totalPrice.compareTo(startPriceBg) >= 0 && totalCount > 0) {
            // 达到起送价，可结算
            tvTipStartPrice.setVisibility(View.GONE);
            tvBtnSettle.setVisibility(View.VISIBLE);
            tvBtnSettle.setEnabled(true);
        } else {
            // 未达到起送价，显示差额
            tvTipStartPrice.setVisibility(View.VISIBLE);
            String diff = startPriceBg.subtract(totalPrice).setScale(2, RoundingMode.HALF_UP).toString();
            tvTipStartPrice.setText("还差" + diff + "元起送");
            tvBtnSettle.setVisibility(View.INVISIBLE);
            tvBtnSettle.setEnabled(false);
        }
    }

    // ================= 轮播生命周期 =================
    @Override
    public final void onDestroy() {
        // Cancels the pending page flip before the views go away, then unregisters the callback
        // only if it was registered.
        handler.removeCallbacks(autoScrollTask);
        if (vpBanner != null && pageCallbackRegistered) {
            vpBanner.unregisterOnPageChangeCallback(pageChangeCallback);
            pageCallbackRegistered = false;
        }
        
        RecyclerView rv = getBannerRecyclerView();
        if (rv != null) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
                if (vh instanceof BannerViewHolder) {
                    ((BannerViewHolder) vh).videoView.stopPlayback();
                }
            }
        }
        super.onDestroy();
    }

    /** 用商家自身的图片生成单张轮播，无图片时显示空状态 */
    public final void showDefaultBanner() {
        // Chooses the first non-empty value among banner, image URL and avatar, and builds a
        // single entry. With one entry, startAutoScroll never schedules a flip.
        if (vpBanner == null) return;
        handler.removeCallbacks(autoScrollTask);
        
        pauseVideos();
        bannerList.clear();

        try {
            String realBannerUrl = null;
            if (shopBean != null) {
                realBannerUrl = shopBean.getShopBanner(); // 优先使用轮播图
                if (realBannerUrl == null || realBannerUrl.isEmpty()) realBannerUrl = shopBean.getShopImgUrl();
                if (realBannerUrl == null || realBannerUrl.isEmpty()) realBannerUrl = shopBean.getShopAvatar();
            }

            // 相对路径补全为完整地址
            if (realBannerUrl != null && !realBannerUrl.isEmpty() && !realBannerUrl.startsWith("http")) {
                String suffix = realBannerUrl;
                if (suffix.startsWith("/")) suffix = suffix.substring(1);
                realBannerUrl = AVATAR_BASE_URL + suffix;
            }

            JSONObject json = new JSONObject();
            if (realBannerUrl != null && !realBannerUrl.isEmpty()) {
                json.put("type", "image");
                json.put("url", realBannerUrl);
            } else {
                json.put("type", "empty");
                json.put("url", "");
            }
            
            bannerList.add(json);
            
            bannerAdapter = new ShopAdapter(this, 0);
            vpBanner.setAdapter(bannerAdapter);
            vpBanner.setCurrentItem(0, false);
        } catch (Exception e) {
            Log.e("ShopBanner", "真实空状态初始化失败", e);
        }
    }

    /** 注册翻页回调；有多张轮播且当前不是视频时，4 秒后自动翻页 */
    public final void startAutoScroll() {
        // Removing the task before posting it keeps at most one flip pending. The flip is
        // scheduled after 4000 ms only when there are at least two banners and the current one is
        // not a video.
        handler.removeCallbacks(autoScrollTask);
        
        if (vpBanner != null && !pageCallbackRegistered) {
            vpBanner.registerOnPageChangeCallback(pageChangeCallback);
            pageCallbackRegistered = true;
        }
        
        if (vpBanner != null && bannerList.size() > 1 && !isVideo(vpBanner.getCurrentItem())) {
            handler.postDelayed(autoScrollTask, 4000);
        }
    }

    /** 按声音开关更新音量图标与播放器音量 */
    public final void updateVolumeIcon(BannerViewHolder holder) {
        // soundOn is shared by every holder; the player's volume is set to 1 or 0 on both
        // channels.
        ImageView ivMute = holder.soundButton;
        ivMute.setImageResource(soundOn ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);
        ivMute.setContentDescription(soundOn ? "关闭声音" : "开启声音");
        if (holder.mediaPlayer != null) {
            float vol = soundOn ? 1.0f : 0.0f;
            holder.mediaPlayer.setVolume(vol, vol);
        }
    }
}
