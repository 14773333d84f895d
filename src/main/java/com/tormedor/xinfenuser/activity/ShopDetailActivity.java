/*
 * Fills a shop detail screen from the ShopBean passed in the intent under "shop", after first
 * mapping every view and wiring the back button. A non-empty "targetFoodId" extra only produces a
 * toast naming that id. The distance line uses the bean's stored distance and falls back to
 * LocationUtils.distanceKm from the shop's coordinates; if neither value is positive, the view is
 * hidden. Without a shop bean, the screen shows a load-failure toast and leaves every text view as
 * laid out.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.ShopBean;

import unnamed.LocationUtils;

/**
 * 校内外卖 — 店铺详情页
 * 展示店铺封面、名称、评分、月售、距离、起送价、配送费、电话与服务方式。
 */
public class ShopDetailActivity extends BaseActivity {

    public ImageView backButton;
    public ImageView bannerImage;
    public TextView nameText;
    public TextView scoreText;
    public TextView monthSaleText;
    public TextView distanceText;
    public TextView startPriceText;
    public TextView deliveryFeeText;
    public TextView phoneText;
    public TextView serviceText;
    public ShopBean shop;
    public String targetFoodId;

    /**
     * 初始化布局引用，读取传入的店铺数据与跳转参数，并填充店铺信息。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        // 映射控件
        backButton = findViewById(R.id.iv_detail_back);
        bannerImage = findViewById(R.id.iv_shop_banner);
        nameText = findViewById(R.id.tv_detail_shop_name);
        scoreText = findViewById(R.id.tv_detail_score);
        monthSaleText = findViewById(R.id.tv_detail_month_sale);
        distanceText = findViewById(R.id.tv_detail_distance);
        startPriceText = findViewById(R.id.tv_detail_start_price);
        deliveryFeeText = findViewById(R.id.tv_detail_delivery_fee);
        phoneText = findViewById(R.id.tv_detail_phone);
        serviceText = findViewById(R.id.tv_detail_service);

        // 返回键
        backButton.setOnClickListener(v -> finish());

        // 接收Shop对象
        if (getIntent().getParcelableExtra("shop") != null) {
            ShopBean tempShop = getIntent().getParcelableExtra("shop");
            shop = tempShop;
            if (tempShop != null) {
                long shopId = tempShop.getShopId();
            }
        }

        // 接收跳转参数
        if (getIntent().hasExtra("shopId")) {
            long shopId = getIntent().getLongExtra("shopId", -1);
        }

        if (getIntent().hasExtra("targetFoodId")) {
            // getStringExtra can return null if the extra was stored with a null value. The null
            // check before the toast covers that case.
            targetFoodId = getIntent().getStringExtra("targetFoodId");
        }

        // 绑定数据
        if (shop == null) {
            Toast.makeText(this, "店铺数据加载失败", Toast.LENGTH_SHORT).show();
            // Returning here skips every setText below, so the views keep their layout defaults.
            return;
        }

        // 加载店铺封面图
        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        // The same default_shop image serves as the placeholder while loading and as the fallback
        // when loading fails. The cross-fade blends the loaded image over it.
        Glide.with(this).load(shop.getShopImgUrl()).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).transition(transitionOptions).into(bannerImage);

        nameText.setText(shop.getShopName());
        // The score is printed as-is through String.valueOf, without the one-decimal formatting
        // used on the review page.
        scoreText.setText(String.valueOf(shop.getScore()));
        monthSaleText.setText("月售 " + shop.getMonthSale() + " 单");
        float finalDistance = shop.getDistance();

        // 距离<=0说明未赋值，按经纬度计算
        if (finalDistance <= 0) {
            finalDistance = LocationUtils.distanceKm(
                    shop.getLatitude(),
                    shop.getLongitude()
            );
        }
        // 距离有效则显示，无效则隐藏
        if (finalDistance > 0) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText("距您 " + LocationUtils.formatDistance(finalDistance));
        } else {
            distanceText.setVisibility(View.GONE);
        }
        startPriceText.setText("起送 ¥" + shop.getStartPrice());
        deliveryFeeText.setText("配送费 ¥" + shop.getDeliveryFee());
        phoneText.setText("店铺电话：" + shop.getShopPhone());
        // The service text is built from the two support flags. Both true gives "外卖配送 到店自提";
        // delivery only gives "外卖配送 " with a trailing space; neither leaves nothing after "服务：".
        StringBuilder service = new StringBuilder();
        if (shop.isSupportDelivery()) service.append("外卖配送 ");
        if (shop.isSupportSelfPick()) service.append("到店自提");
        serviceText.setText("服务：" + service);


        // 带有指定商品时提示
        if (targetFoodId != null && !targetFoodId.isEmpty()) {
            // This toast is the only place on this page that uses targetFoodId.
            Toast.makeText(this, "自动定位到商品：" + targetFoodId, Toast.LENGTH_SHORT).show();
        }
    }
}
