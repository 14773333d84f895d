/*
 * Shows one partner shop's details, starting from the id, name, address and coordinates passed in
 * the launching intent and then filling in the rest from the server. bindShop merges a fetched
 * shop into the activity fields, keeps any intent value the server leaves blank, and refreshes the
 * views. The distance label can come from the server string or from LocationUtils using the
 * stored coordinates; the locally computed value is applied last.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import unnamed.ClickActionListener;
import unnamed.CompatUtils;
import unnamed.DetailClickListener;
import unnamed.LocationUtils;
import unnamed.ShopDetailCallback;

public class HelpShopDetailActivity extends AppCompatActivity {

    public static final int DEFAULT_SHOP_ID = 0;

    public int shopId;
    public String shopName = "";
    public String shopAddress = "";
    public double shopLat, shopLng;

    public ImageView coverImage;
    public TextView distanceText, shopNameText, categoryText, addressText;
    public TextView introText, businessHoursText;
    public TextView callButton, goHelpButton;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_shop_detail);

        Intent i = getIntent();
        // Missing extras default to id 0, empty strings and zero coordinates.
        shopId = i.getIntExtra("extra_shop_id", DEFAULT_SHOP_ID);
        shopName = i.getStringExtra("extra_shop_name") != null ? i.getStringExtra("extra_shop_name") : "";
        shopAddress = i.getStringExtra("extra_shop_address") != null ? i.getStringExtra("extra_shop_address") : "";
        shopLat = i.getDoubleExtra("extra_shop_lat", 0);
        shopLng = i.getDoubleExtra("extra_shop_lng", 0);
        // Needs at least a positive id or a name; otherwise the activity finishes. The return
        // keeps the view setup below from running on a finishing activity.
        if (shopId <= 0 && shopName.isEmpty()) {
            Toast.makeText(this, "门店信息缺失", Toast.LENGTH_SHORT).show(); finish(); return;
        }

        // 初始化所有 View
        coverImage = findViewById(R.id.iv_cover);
        distanceText = findViewById(R.id.tv_distance);
        shopNameText = findViewById(R.id.tv_shop_name);
        categoryText = findViewById(R.id.tv_cat);
        addressText = findViewById(R.id.tv_address);
        introText = findViewById(R.id.tv_intro);
        businessHoursText = findViewById(R.id.tv_business_hours);
        callButton = findViewById(R.id.btn_call);
        goHelpButton = findViewById(R.id.btn_go_help);
        findViewById(R.id.iv_back).setOnClickListener(new DetailClickListener(this, 0));
        findViewById(R.id.tv_my_tasks).setOnClickListener(new DetailClickListener(this, 1));

        // Shows the intent values right away, before any network reply arrives.
        bindNameAndAddress();
        updateDistance();
        goHelpButton.setOnClickListener(new DetailClickListener(this, 2));

        // With a valid id, the detail is fetched with the current coordinates (0,0 without a fix).
        // Without one, only a location fix is requested, and a ShopCallback receives that result
        // too.
        if (shopId > 0) {
            double lat = 0, lon = 0;
            if (LocationUtils.located) { lat = LocationUtils.latitude; lon = LocationUtils.longitude; }
            RetrofitClient.getApi().getHelpShopDetail(shopId, lat, lon)
                    .enqueue(new ShopDetailCallback(this));
        } else {
            try {
                LocationUtils.start2(this, new ShopDetailCallback(this));
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Static so a callback can apply a fetched shop. Each field is overwritten only by a non-empty
     * server value, so a blank server address, for example, keeps the address from the intent.
     */
    public static void bindShop(HelpShopDetailActivity activity, HelpShopBean src) {
        if (src == null) return;
        if (src.getShopId() > 0) activity.shopId = src.getShopId();
        if (!TextUtils.isEmpty(src.getShopName())) activity.shopName = src.getShopName().trim();
        if (!TextUtils.isEmpty(src.getAddress())) activity.shopAddress = src.getAddress().trim();
        // Coordinates are replaced only as a pair and only when both are non-zero, because zero is
        // treated as unknown.
        if (src.getLatitude() != 0 && src.getLongitude() != 0) {
            activity.shopLat = src.getLatitude();
            activity.shopLng = src.getLongitude();
        }

        // The cover uses the default shop image both while loading and on error.
        Glide.with(activity).load(CompatUtils.getImageUrl(src.coverImage()))
                .placeholder(R.mipmap.default_shop)
                .error(R.mipmap.default_shop)
                .centerCrop()
                .into(activity.coverImage);
        activity.bindNameAndAddress();

        String cat = src.getHelpCat() != null ? src.getHelpCat() : "";
        // A null or empty category is shown as 其他.
        activity.categoryText.setText((cat.isEmpty() ? "其他" : cat) + "帮买帮送");

        String intro = src.getIntro() != null ? src.getIntro().trim() : "";
        if (!intro.isEmpty()) {
            activity.introText.setVisibility(View.VISIBLE);
            activity.introText.setText(intro);
        } else { activity.introText.setVisibility(View.GONE); }

        String businessHours = src.getBusinessHours() != null ? src.getBusinessHours().trim() : "";
        if (!businessHours.isEmpty()) {
            activity.businessHoursText.setVisibility(View.VISIBLE);
            activity.businessHoursText.setText("营业时间 " + businessHours);
        } else { activity.businessHoursText.setVisibility(View.GONE); }

        String phone = src.getShopPhone() != null ? src.getShopPhone().trim() : "";
        if (!phone.isEmpty()) {
            activity.callButton.setVisibility(View.VISIBLE);
            // The trimmed phone number is given to the call button's listener; with no number, the
            // button is hidden.
            activity.callButton.setOnClickListener(new ClickActionListener(activity, 12, phone));
        } else { activity.callButton.setVisibility(View.GONE); }

        String dist = src.getDistanceStr() != null ? src.getDistanceStr().trim() : "";
        // The server's distance is shown first. updateDistance then replaces it when a locally
        // computed distance is available.
        if (!dist.isEmpty()) activity.showDistance(dist);
        activity.updateDistance();
    }

    public final void bindNameAndAddress() {
        // Placeholder texts stand in for an empty name or address.
        shopNameText.setText(shopName.isEmpty() ? "合作门店" : shopName);
        addressText.setText(shopAddress.isEmpty() ? "📍 门店地址待完善" : "📍 " + shopAddress);
    }

    public final void updateDistance() {
        // Zero in either coordinate means no known position, so the label is left as it is.
        if (shopLat == 0 || shopLng == 0) return;
        float dist = LocationUtils.distanceKm(shopLat, shopLng);
        // A non-positive computed distance also leaves the label unchanged.
        if (dist > 0) showDistance(LocationUtils.formatDistance(dist));
    }

    public final void showDistance(String distance) {
        // Blank text hides the label instead of showing the prefix alone.
        if (distance.trim().isEmpty()) {
            distanceText.setVisibility(View.GONE);
        } else {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText("距您 " + distance.trim());
        }
    }

}
