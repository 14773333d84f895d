/*
 * Runs the form for publishing an errand task or, when the "biz_type" extra is "housekeeping", a
 * housekeeping task: it collects text, photos, addresses, a time window and a fee, then creates
 * the order and starts payment. onCreate chooses the mode, optionally prefills a locked pickup
 * shop from intent extras, and attaches listener objects that are handed this activity so they can
 * call back into its public methods and fields. Submission runs submitOrder → submitWithPickup →
 * submitDelivery → estimateFee or showPayConfirm → publishOrder → handlePublishResponse, which
 * opens WeChat Pay, the web pay page or the in-app Alipay task. Coordinates, fees,
 * address-verification flags and pay channels live in shared public fields that each step reads
 * and rewrites, so the steps depend on running in this order.
 */
package com.tormedor.xinfenuser.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.BaseResponse;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import unnamed.TaggedFocusListener;
import unnamed.HelpPublishClickListener;
import unnamed.CategoryClickListener;
import unnamed.ObjectUtils;
import unnamed.WxResultCallback;
import unnamed.HelpPublishClickListener2;
import unnamed.TwoDigitFormatter;
import unnamed.FeeCallback;
import unnamed.TimePickConfirm;
import unnamed.ClickActionListener;
import unnamed.DelayedTask;
import unnamed.TextFormatter;
import unnamed.DialogButtonClick;
import unnamed.DialogShowListener;
import unnamed.HelpPublishRunnable;
import unnamed.DialogDismissListener;
import unnamed.FeeCallbackStub;
import unnamed.CountdownTask;
import unnamed.ResultCallback;
import unnamed.AlipayTask;
import unnamed.EditorActionListener;
import unnamed.AppState;
import unnamed.AddressCheckCallback;
import unnamed.LocateCallback;
import unnamed.ConfirmCallback;
import unnamed.HelpPublishCallback;
import unnamed.HelpPublishWatcher;
import unnamed.AddressVerifyCallback;
import unnamed.FeeEstimateCallback;
import unnamed.LocationUtils;

/**
 * Most state is public so that the listener and callback classes, which each receive this
 * activity, can read and update it directly.
 */
public class HelpPublishActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Errand categories, drawn as tabs in this order; the category field must equal one entry
     * exactly for its tab to be highlighted, and the default "跑腿" is the third entry.
     */
    public static final String[] HELP_CATEGORIES = {"代买", "代送", "跑腿", "送餐", "搬运", "排队", "家政", "维修", "宠物", "代办", "其他"};
    /**
     * Replaces HELP_CATEGORIES through the categories field in housekeeping mode, where onCreate
     * preselects the first entry.
     */
    public static final String[] HOUSEKEEPING_CATEGORIES = {"家庭清洁", "厨房清洁", "玻璃清洁", "照顾宝宝", "月嫂", "老人陪护", "做饭送饭", "洗衣熨烫", "收纳整理", "其他"};
    /**
     * onCreate checks the selected category against this set to decide whether the pickup/delivery
     * section starts visible; the shop flow preselects "代买", which is in the set.
     */
    public static final HashSet<String> BUY_DELIVER_TYPES = new HashSet<>(Arrays.asList("代买", "代送", "送餐"));

    public TextView feeLabel, feeHint, feeRule;
    public EditText titleEdit, descEdit, rewardEdit, addressEdit, phoneEdit;
    public TextView addressText, expectStartView, expectEndView;
    public LinearLayout expectLayout, payLayout;
    public LinearLayout deliverySection;
    public TextView pickupLabel, deliveryAddressView;
    public LinearLayout mapPickLayout;
    public EditText deliveryAddressEdit;

    /**
     * A positive shopId removes the time-window requirement in submitOrder and keeps
     * expect_start_time/expect_end_time out of the publish body.
     */
    public int shopId = 0;
    public String shopName = "";
    /**
     * Zero means the shop sent no position; publishOrder only includes shop_lat/shop_lng when both
     * are nonzero.
     */
    public double shopLat = 0, shopLng = 0;

    /**
     * wechatEnabled only changes how the WeChat button looks in updatePayButtons; wechatAppId is
     * the fallback app id when the publish response's appPay object carries none.
     */
    public boolean wechatEnabled = false;
    public String wechatAppId = "";
    /**
     * outTradeNo and orderId are filled from the publish response; fallbackWapPay refuses to run
     * while orderId is still 0 or below.
     */
    public String outTradeNo = "";
    public long orderId = 0L;
    /**
     * Set the first time fallbackWapPay proceeds, so a second failure report cannot start another
     * web-pay request.
     */
    public boolean payRedirected = false;
    public boolean isHousekeeping;
    public EditText goodsAdvanceEdit;
    public TextView goodsTotalView;
    /**
     * Housekeeping surcharge; the housekeeping reward is extraFee + HELP_FLAT_PRICE, so a
     * surcharge of 5 yields 15.
     */
    public double extraFee = 0;
    private static final double HELP_FLAT_PRICE = 10.0;

    /**
     * verifiedAddress is the address text whose coordinates deliveryLat/deliveryLng hold;
     * confirmedAddress plus addressVerified record a map-confirmed address; addressChecking stops
     * submitOrder from starting a second pre-submit geocode.
     */
    public String verifiedAddress = "";
    public boolean addressVerified = false;
    public String confirmedAddress = "";
    public boolean addressChecking = false;

    /**
     * "HH:mm" strings; showTimePicker parses characters 0–1 and 3–4 back out, and an empty string
     * means no time has been chosen.
     */
    public String expectStart = "";
    public String expectEnd = "";

    /**
     * Relative photo paths, appended to a base URL when previews are drawn; refreshPhotos offers
     * no add tile once there are six.
     */
    public final ArrayList<String> photos = new ArrayList<>();
    public String category = "跑腿";
    public String payChannel = "alipay";
    /**
     * payChannels, payLabels and payViews are index-aligned: entry i of each describes the same
     * button, which buildPayMethods rebuilds together.
     */
    public final ArrayList<String> payChannels = new ArrayList<>();
    public final ArrayList<String> payLabels = new ArrayList<>();
    public final ArrayList<TextView> payViews = new ArrayList<>();

    /**
     * While false, submitOrder stops at the address/phone confirmation dialog; only a later call
     * with it true goes on to publish.
     */
    public boolean confirmDialogShown = false;
    /**
     * These default coordinates only count when hasDeliveryLocation or hasPickupLocation is true
     * and they pass isInChina.
     */
    public double deliveryLat = 26.5912, deliveryLng = 104.8330;
    public double pickupLat = 26.5912, pickupLng = 104.8330;
    public boolean deliverySectionShown = false;
    public boolean hasDeliveryLocation = false;
    public boolean hasPickupLocation = false;
    /**
     * Starting fee; housekeeping replaces it with the flat price, and refreshDeliveryFee resets it
     * to 0 in errand mode until an address exists.
     */
    public double deliveryFee = 5.0;
    public double goodsAdvance = 0.0;
    /**
     * Appended under the pay method in the pay confirmation dialog when not empty.
     */
    public String priceHint = "";
    public String[] categories = HELP_CATEGORIES;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_publish);
        // Any biz_type other than exactly "housekeeping", including a missing extra, gives errand
        // mode.
        isHousekeeping = "housekeeping".equals(getIntent().getStringExtra("biz_type"));
        if (isHousekeeping) {
            categories = HOUSEKEEPING_CATEGORIES;
            category = "家庭清洁";
            // The hidden views and the top bar are looked up in a try block, so a layout without
            // them only leaves the styling undone; the later setBackgroundColor overrides the
            // resource set just before it.
            try {
                View pl = findViewById(R.id.ll_pickup_row); if (pl != null) pl.setVisibility(View.GONE);
                View ap = findViewById(R.id.btn_add_pickup); if (ap != null) ap.setVisibility(View.GONE);
                View ds = findViewById(R.id.layout_delivery_section); if (ds != null) ds.setVisibility(View.GONE);
                findViewById(R.id.ll_topbar).setBackgroundResource(android.R.color.holo_blue_dark);
                findViewById(R.id.ll_topbar).setBackgroundColor(0xFF3B82F6);
                findViewById(android.R.id.content).setBackgroundColor(0xFFEFF6FF);
            } catch (Exception ignored) {}
        }

        findViewById(R.id.iv_back).setOnClickListener(new HelpPublishClickListener(this, 0));
        titleEdit = findViewById(R.id.et_title);
        descEdit = findViewById(R.id.et_desc);
        rewardEdit = findViewById(R.id.et_reward);
        feeLabel = findViewById(R.id.tv_fee_label);
        feeHint = findViewById(R.id.tv_fee_hint);
        feeRule = findViewById(R.id.tv_fee_rule);
        // Housekeeping: the reward field is editable and holds only the surcharge, while the fee
        // starts at the flat price and the rule line shows base plus surcharge.
        if (isHousekeeping) {
            feeLabel.setText("酬金（元）");
            feeHint.setText("起步价 10 元（硬性），下面填加价");
            feeHint.setTextColor(0xFFFF4D2E);
            feeRule.setVisibility(View.VISIBLE);
            rewardEdit.setHint("加价金额（不填=不加价，默认 10 元）");
            rewardEdit.setText("");
            rewardEdit.setFocusableInTouchMode(true);
            rewardEdit.setFocusable(true);
            deliveryFee = HELP_FLAT_PRICE;
            updateExtraFeeHint();
            // payViews is still empty at this point, so this call only refreshes the goods-total
            // text; buildPayMethods later draws the buttons.
            updatePayButtons();
            rewardEdit.addTextChangedListener(new HelpPublishWatcher(this, 0));
        } else {
            feeLabel.setText("配送费");
            feeHint.setText("系统按距离自动计算，付给骑手");
            feeHint.setTextColor(0xFF999999);
            rewardEdit.setFocusable(false);
            rewardEdit.setFocusableInTouchMode(false);
            rewardEdit.setCursorVisible(false);
            rewardEdit.setOnClickListener(new HelpPublishClickListener(this, 2));
        }
        addressEdit = findViewById(R.id.et_address);
        phoneEdit = findViewById(R.id.et_phone);
        goodsAdvanceEdit = findViewById(R.id.et_goods_advance);
        goodsTotalView = findViewById(R.id.tv_goods_total);
        // Housekeeping never collects a goods advance, so goodsAdvance stays 0 and publishOrder
        // sends 0 for it.
        if (isHousekeeping) {
            // 家政：不需要货品预付款，统一隐藏
            View cardGoods = findViewById(R.id.ll_goods_card);
            if (cardGoods != null) cardGoods.setVisibility(View.GONE);
            if (goodsAdvanceEdit != null) goodsAdvanceEdit.setVisibility(View.GONE);
            if (goodsTotalView != null) goodsTotalView.setVisibility(View.GONE);
            View lbl1 = findViewById(R.id.tv_goods_advance_label);
            if (lbl1 != null) lbl1.setVisibility(View.GONE);
            View lbl2 = findViewById(R.id.tv_goods_advance_hint);
            if (lbl2 != null) lbl2.setVisibility(View.GONE);
        } else if (goodsAdvanceEdit != null) {
            goodsAdvanceEdit.addTextChangedListener(new HelpPublishWatcher(this, 1));
        }
        // addressText and addressEdit are the same et_address view, so markAddressVerified and the
        // map result both read and write the typed delivery address.
        addressText = findViewById(R.id.et_address);
        expectLayout = findViewById(R.id.layout_expect);
        pickupLabel = findViewById(R.id.tv_pickup_label);
        deliverySection = findViewById(R.id.layout_delivery_section);
        deliveryAddressView = findViewById(R.id.tv_map_address_delivery);
        mapPickLayout = findViewById(R.id.layout_map_pick_delivery);
        deliveryAddressEdit = findViewById(R.id.et_address_delivery);
        if (addressEdit != null) addressEdit.addTextChangedListener(new HelpPublishWatcher(this, 2));
        if (phoneEdit != null) phoneEdit.addTextChangedListener(new HelpPublishWatcher(this, 3));
        expectStartView = findViewById(R.id.tv_expect_start);
        expectEndView = findViewById(R.id.tv_expect_end);
        expectStartView.setOnClickListener(new HelpPublishClickListener(this, 3));
        expectEndView.setOnClickListener(new HelpPublishClickListener(this, 4));
        payLayout = findViewById(R.id.layout_pay);

        // 来自店铺的帮买帮送：自动填充店址，锁定配送板块
        Intent oi = getIntent();
        String intentShopName = oi.getStringExtra("help_shop_name");
        // Shop mode starts only when help_shop_name is present and not blank; the other shop
        // extras default to 0 or an empty string.
        if (intentShopName != null && !intentShopName.trim().isEmpty()) {
            shopName = intentShopName.trim();
            shopId = oi.getIntExtra("help_shop_id", 0);
            String shopAddr = oi.getStringExtra("help_shop_address");
            if (shopAddr == null) shopAddr = "";
            shopAddr = shopAddr.trim();
            double sLat = oi.getDoubleExtra("help_shop_lat", 0);
            double sLng = oi.getDoubleExtra("help_shop_lng", 0);
            // The shop position is kept only when both values are nonzero; a shop at exactly (0,
            // lng) is treated as having no position.
            if (sLat != 0 && sLng != 0) { shopLat = sLat; shopLng = sLng; }

            // 预选代买分类 + 自动填标题/描述
            category = "代买";
            if (titleEdit != null && titleEdit.getText().toString().trim().isEmpty()) {
                titleEdit.setText("帮买帮送 · " + shopName);
            }
            if (descEdit != null && descEdit.getText().toString().trim().isEmpty()) {
                descEdit.setText("在「" + shopName + "」帮买帮送"
                        + (shopAddr.isEmpty() ? "" : "，门店地址：" + shopAddr) + "。要买的东西写在这里：");
            }

            // 配送板块 = 门店地址，不可修改
            if (deliveryAddressView != null) {
                deliveryAddressView.setText(shopAddr.isEmpty() ? shopName : shopAddr);
                deliveryAddressView.setTextColor(0xFF333333);
            }
            // isInChina takes longitude first; the shop point also becomes the pickup point, which
            // estimateFee then sends as lat/lng.
            if (isInChina(sLng, sLat)) {
                pickupLat = sLat; pickupLng = sLng; hasPickupLocation = true;
            }
            if (deliverySection != null) deliverySection.setVisibility(View.VISIBLE);
            deliverySectionShown = true;

            // 配送板块锁定为店家地点
            if (expectLayout != null) expectLayout.setVisibility(View.GONE);
            // The pickup side is locked to the shop: the map picker and the pickup text field no
            // longer accept input.
            if (mapPickLayout != null) { mapPickLayout.setClickable(false); mapPickLayout.setFocusable(false); }
            if (deliveryAddressEdit != null) {
                deliveryAddressEdit.setEnabled(false);
                deliveryAddressEdit.setFocusable(false);
                deliveryAddressEdit.setText(shopName + (shopAddr.isEmpty() ? "" : "（" + shopAddr + "）"));
                deliveryAddressEdit.setTextColor(0xFF666666);
            }
            try {
                TextView openHint = findViewById(R.id.tv_delivery_open_hint);
                if (openHint != null) { openHint.setText("门店地址 · 不可修改"); openHint.setTextColor(0xFF999999); }
            } catch (Exception ignored) {}
            try {
                View apb = findViewById(R.id.btn_add_pickup); if (apb != null) apb.setVisibility(View.GONE);
                TextView pt = findViewById(R.id.tv_pickup_title); if (pt != null) pt.setText("取货门店（不可修改）");
            } catch (Exception ignored) {}
            if (pickupLabel != null) pickupLabel.setText("收货地址（必填）");
            if (addressEdit != null) addressEdit.setHint("填写收货地址（小区/楼栋/门牌号），可直接改");
            // Delivery coordinates are cleared to 0, which fails isInChina, so the customer's
            // receiving address must be typed, picked, or geocoded before publishing.
            hasDeliveryLocation = false; deliveryLat = 0; deliveryLng = 0;

            // 手机号：预填当前用户，可改
            try {
                UserBean u = ObjectUtils.getCurrentUser();
                if (u != null && u.getPhone() != null && phoneEdit != null && phoneEdit.getText().toString().trim().isEmpty()) {
                    phoneEdit.setText(u.getPhone());
                }
            } catch (Exception ignored) {}
            try {
                TextView pl2 = findViewById(R.id.tv_phone_label);
                if (pl2 != null) pl2.setText("您的电话（骑手联系您用）");
                if (phoneEdit != null) phoneEdit.setHint("填写您自己的手机号，门店电话由平台维护");
            } catch (Exception ignored) {}

            // 预填上次收货地址/电话（免重填）
            try {
                // Restores a previously stored receiving address and phone, filling only fields
                // that are still empty.
                String lastAddr = com.tormedor.xinfenuser.utils.SharedPrefs.getString2("last_addr_text", "");
                if (lastAddr != null && !lastAddr.trim().isEmpty() && addressEdit != null && addressEdit.getText().toString().trim().isEmpty()) {
                    addressEdit.setText(lastAddr);
                    // Parse failures leave 0, which fails the box check below, so the address text
                    // is restored without coordinates or a verifiedAddress and submitOrder will
                    // geocode it.
                    double lLat = 0; try { lLat = Double.parseDouble(com.tormedor.xinfenuser.utils.SharedPrefs.getString2("last_addr_lat", "0")); } catch (Exception e) {}
                    double lLng = 0; try { lLng = Double.parseDouble(com.tormedor.xinfenuser.utils.SharedPrefs.getString2("last_addr_lng", "0")); } catch (Exception e) {}
                    if (isInChina(lLng, lLat)) {
                        deliveryLat = lLat; deliveryLng = lLng; hasDeliveryLocation = true;
                        verifiedAddress = lastAddr;
                    }
                    if (addressText != null) { addressText.setText(lastAddr); addressText.setTextColor(0xFF333333); }
                    if (phoneEdit != null && phoneEdit.getText().toString().trim().isEmpty()) {
                        String lastPhone = com.tormedor.xinfenuser.utils.SharedPrefs.getString2("last_addr_phone", "");
                        if (lastPhone != null && !lastPhone.trim().isEmpty()) phoneEdit.setText(lastPhone);
                    }
                    // The address text is now non-empty, so refreshDeliveryFee requests an
                    // estimate instead of resetting the fee.
                    refreshDeliveryFee();
                }
            } catch (Exception ignored) {}

            // When nothing was prefilled, DelayedTask code 0 runs 300 ms later on the address
            // field, after it has been laid out.
            if (addressEdit != null && addressEdit.getText().toString().trim().isEmpty()) {
                addressEdit.postDelayed(new DelayedTask(this, 0), 300);
            }
        }

        LinearLayout catLayout = findViewById(R.id.layout_cats);
        float density = getResources().getDisplayMetrics().density;
        // One tab per category; the tag and the listener both carry the index, and the layout
        // params exist only after addView, which is why the margin is set afterwards.
        for (int i = 0; i < categories.length; i++) {
            TextView t = new TextView(this);
            t.setText(categories[i]);
            t.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            t.setTextSize(13);
            final int idx = i;
            t.setOnClickListener(new CategoryClickListener(this, idx, 3, catLayout));
            t.setTag(i);
            catLayout.addView(t);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) t.getLayoutParams();
            lp.rightMargin = (int) (8 * density);
            t.setLayoutParams(lp);
        }
        // updateCategoryStyles relies on the tab row holding exactly these TextViews in category
        // order.
        updateCategoryStyles(catLayout);
        // Buttons start with WeChat marked not enabled and no test channel; the pay-config
        // response is handled by ApiCallback code 0.
        buildPayMethods(false, false);
        RetrofitClient.getApi().getPayConfig().enqueue(new HelpPublishCallback(this, 0));
        updatePayButtons();
        // Shop mode preselects "代买", so the section shows; the default errand category "跑腿" leaves
        // it hidden.
        if (BUY_DELIVER_TYPES.contains(category)) {
            deliverySection.setVisibility(View.VISIBLE);
            deliverySectionShown = true;
        }
        refreshDeliveryFee();
        findViewById(R.id.btn_add_pickup).setOnClickListener(new HelpPublishClickListener(this, 5));
        findViewById(R.id.tv_open_map).setOnClickListener(new HelpPublishClickListener(this, 6));
        mapPickLayout.setOnClickListener(new HelpPublishClickListener(this, 7));
        findViewById(R.id.btn_auto_dest).setOnClickListener(new HelpPublishClickListener(this, 8));
        if (addressEdit != null) {
            addressEdit.setOnFocusChangeListener(new TaggedFocusListener(4, this));
            addressEdit.setOnEditorActionListener(new EditorActionListener(this, 0));
        }
        refreshPhotos();
    }

    /**
     * Child i is matched to categories[i]; any other child in this layout would break the index
     * pairing or the TextView cast.
     */
    public final void updateCategoryStyles(LinearLayout catLayout) {
        for (int i = 0; i < catLayout.getChildCount(); i++) {
            TextView tab = (TextView) catLayout.getChildAt(i);
            boolean selected = categories[i].equals(category);
            tab.setBackgroundColor(selected ? 0xFFFF4D2E : 0xFFF2F2F2);
            tab.setTextColor(selected ? 0xFFFFFFFF : 0xFF666666);
        }
    }

    /**
     * Alipay and WeChat are always listed, and the test channel only when isMock is true.
     */
    public final void buildPayMethods(boolean wechatOn, boolean isMock) {
        payChannels.clear();
        payLabels.clear();
        payChannels.add("alipay");
        payLabels.add("支付宝");
        payChannels.add("wechat");
        payLabels.add(wechatOn ? "微信支付" : "微信支付(未开通)");
        if (isMock) {
            payChannels.add("mock");
            payLabels.add("模拟支付(测试)");
        }
        // If the chosen channel disappeared, for example the test channel after a config reload,
        // selection falls back to Alipay.
        if (!payChannels.contains(payChannel)) payChannel = "alipay";
        payLayout.removeAllViews();
        final float density = getResources().getDisplayMetrics().density;
        payViews.clear();
        for (int i = 0; i < payChannels.size(); i++) {
            String ch = payChannels.get(i);
            TextView t = new TextView(this);
            int pad = (int) (13 * density);
            t.setPadding(0, pad, 0, pad);
            t.setGravity(Gravity.CENTER);
            t.setTextSize("mock".equals(ch) ? 13 : 15);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            // Each button's listener keeps its index i, which maps back to payChannels.get(i).
            t.setOnClickListener(new HelpPublishClickListener2(this, i, 0));
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(-1, (int) (("mock".equals(ch) ? 40 : 50) * density));
            tlp.topMargin = (int) (("mock".equals(ch) ? 8 : 10) * density);
            payViews.add(t);
            payLayout.addView(t, tlp);
        }
        updatePayButtons();
        updatePayButtons();
    }

    public final void updatePayButtons() {
        // The amount shown is fee plus goods advance: a 6.50 fee and a 20 advance give "¥26.50";
        // at a total of 0 the buttons ask for a receiving address instead.
        double total = deliveryFee + goodsAdvance;
        boolean ready = total > 0;
        String amt = String.format(Locale.US, "¥%.2f", total);
        updateGoodsTotal();
        for (int i = 0; i < payViews.size(); i++) {
            TextView t = payViews.get(i);
            String ch = payChannels.get(i);
            if ("alipay".equals(ch)) {
                t.setText(ready ? ("立即支付宝发布付款  " + amt) : "立即支付宝发布付款（先填收货地址）");
                setRoundBackground(t, ready ? 0xFF1677FF : 0xFFE8F0FE, 12);
                t.setTextColor(ready ? 0xFFFFFFFF : 0xFF1677FF);
            } else if ("wechat".equals(ch)) {
                // When WeChat is not enabled the button shows the not-enabled text whatever the
                // total.
                if (wechatEnabled) {
                    t.setText(ready ? ("立即微信发布付款  " + amt) : "立即微信发布付款（先填收货地址）");
                    setRoundBackground(t, ready ? 0xFF07C160 : 0xFFDCF5E7, 12);
                    t.setTextColor(ready ? 0xFFFFFFFF : 0xFF07C160);
                } else {
                    t.setText("立即微信发布付款（微信未开通）");
                    setRoundBackground(t, 0xFFF2F2F2, 12);
                    t.setTextColor(0xFFAAAAAA);
                }
            } else {
                t.setText(ready ? ("模拟支付（测试专用，上线前删除）  " + amt) : "模拟支付（先填收货地址）");
                setRoundBackground(t, 0xFFF7F7F7, 8);
                t.setTextColor(0xFF888888);
            }
        }
    }

    /**
     * The radius is given in dp and scaled by screen density: 12 dp at density 3 becomes 36 px.
     */
    public final void setRoundBackground(TextView t, int color, int radiusDp) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        gd.setColor(color);
        t.setBackground(gd);
    }

    /**
     * With extraFee 5 this shows base 10.00 plus surcharge 5.00 and total 15.00; with extraFee 0
     * the surcharge part is left out.
     */
    public final void updateExtraFeeHint() {
        if (feeRule == null) return;
        String add = extraFee > 0 ? String.format(Locale.US, " + 加价 ¥%.2f", extraFee) : "";
        feeRule.setText(String.format(Locale.US, "起步价 ¥%.2f（硬性已含）%s · 合计酬金 ¥%.2f",
                HELP_FLAT_PRICE, add, extraFee + HELP_FLAT_PRICE));
    }

    /**
     * With a fee of 6 and an advance of 50 this shows a total of 56.00; a zero advance shows the
     * notice that the advance is mandatory.
     */
    public final void updateGoodsTotal() {
        if (goodsTotalView == null) return;
        if (goodsAdvance <= 0) {
            goodsTotalView.setText("必须填写：运费 + 货款一起支付，待骑手返回真实采购金额后多退少补");
        } else {
            double down = deliveryFee + goodsAdvance;
            goodsTotalView.setText(String.format(Locale.US, "实付合计 ¥%.2f（运费 ¥%.2f + 预付款 ¥%.2f），待骑手返回真实采购金额后多退少补", down, deliveryFee, goodsAdvance));
        }
    }

    /**
     * Rebuilds the whole photo strip from the photos list every time, so callers change the list
     * and then call this.
     */
    public final void refreshPhotos() {
        LinearLayout existView = findViewById(R.id.layout_photos);
        if (existView == null) return;
        existView.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int photoSize = (int) (72 * density);
        int gap = (int) (8 * density);
        for (int i = 0; i < photos.size(); i++) {
            final int pos = i; final String path = photos.get(i);
            FrameLayout itemLayout = new FrameLayout(this);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imgp = new FrameLayout.LayoutParams(photoSize, photoSize);
            imageView.setLayoutParams(imgp);
            try {
                String url = "https://app.example/";
                // A trailing slash is stripped because the stored paths are appended straight
                // after the base.
                url = url.replaceAll("/$", "");
                Glide.with(this).load(url + path).centerCrop().into(imageView);
            } catch (Exception ignored) {}
            TextView removeBtn = new TextView(this);
            removeBtn.setText("×"); removeBtn.setTextColor(0xFFFFFFFF); removeBtn.setBackgroundColor(0xCC000000);
            removeBtn.setGravity(Gravity.CENTER); removeBtn.setTextSize(12);
            int delSz = (int)(22*density);
            FrameLayout.LayoutParams delp = new FrameLayout.LayoutParams(delSz, delSz);
            delp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
            removeBtn.setLayoutParams(delp);
            // The remove button carries the position captured for this tile, so the list and the
            // strip must not drift apart between rebuilds.
            removeBtn.setOnClickListener(new HelpPublishClickListener2(this, pos, 1));
            itemLayout.addView(imageView); itemLayout.addView(removeBtn);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(photoSize, photoSize);
            itemLp.rightMargin = gap;
            itemLayout.setLayoutParams(itemLp);
            existView.addView(itemLayout);
        }
        // The add tile is drawn only while fewer than six photos exist, which is the only limit on
        // photo count here.
        if (photos.size() < 6) {
            TextView placeholder = new TextView(this);
            placeholder.setText("+\n照片"); placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(0xFF999999); placeholder.setTextSize(12);
            placeholder.setBackgroundColor(0xFFF2F2F2);
            placeholder.setLayoutParams(new LinearLayout.LayoutParams(photoSize, photoSize));
            placeholder.setOnClickListener(new HelpPublishClickListener(this, 1));
            existView.addView(placeholder);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: address geocoding, title,
     * description, goods advance, fee, time window, address, phone, then the confirmation dialog.
     */
    public final void submitOrder() {
        String title = TextFormatter.trimmedText(titleEdit);
        String desc = TextFormatter.trimmedText(descEdit);
        String address = TextFormatter.trimmedText(addressEdit);
        String phone = TextFormatter.trimmedText(phoneEdit);
        // ① 收货地址兜底：没经历初始验证就提交 → 先编码校对再继续
        if (!address.isEmpty() && !address.equals(verifiedAddress) && !addressChecking) {
            addressChecking = true;
            Toast.makeText(this, "正在核对收货地址，马上就好…", Toast.LENGTH_SHORT).show();
            DelayedTask finishOrder = new DelayedTask(this, 1);
            String checkAddress = addressEdit != null ? TextFormatter.trimmedText(addressEdit) : "";
            // Because the outer test already requires a text different from verifiedAddress, this
            // geocodes unless the same text was confirmed on the map through markAddressVerified.
            if (!checkAddress.isEmpty() && (!checkAddress.equals(verifiedAddress) || !hasDeliveryLocation)
                    && (!addressVerified || !checkAddress.equals(confirmedAddress))) {
                LocationUtils.geocodeAddress(new ResultCallback(this, checkAddress, finishOrder, 15, false), checkAddress);
                return;
            }
            finishOrder.run();
            return;
        }
        // 标题/描述是硬性必填项
        if (title.isEmpty()) { Toast.makeText(this, "请填写服务标题", Toast.LENGTH_SHORT).show(); titleEdit.requestFocus(); return; }
        if (desc.isEmpty()) { Toast.makeText(this, "请填写详细描述，说明您的需求", Toast.LENGTH_SHORT).show(); descEdit.requestFocus(); return; }
        if (!isHousekeeping) {
            // A currency sign is stripped; a lone "." counts as empty.
            String advanceText = goodsAdvanceEdit == null ? "" : goodsAdvanceEdit.getText().toString().trim().replace("¥", "").trim();
            if (advanceText.isEmpty() || ".".equals(advanceText)) {
                Toast.makeText(this, "请填写货品预付款，预付款会和运费一起支付", Toast.LENGTH_LONG).show();
                if (goodsAdvanceEdit != null) { goodsAdvanceEdit.setError("必填：预付款会和运费一起支付"); goodsAdvanceEdit.requestFocus(); }
                return;
            }
            // parseAmountCapped returns 0 for negative or unreadable text, so "abc" and "-3" both
            // end at the greater-than-zero message.
            double advanceAmount = parseAmountCapped(advanceText);
            if (advanceAmount <= 0) {
                Toast.makeText(this, "货品预付款必须大于 0 元", Toast.LENGTH_LONG).show();
                if (goodsAdvanceEdit != null) { goodsAdvanceEdit.setError("请填写大于 0 的预付款金额"); goodsAdvanceEdit.requestFocus(); }
                return;
            }
            if (advanceAmount >= 5000 && parseAmount(advanceText) > 5000) {
                Toast.makeText(this, "货品预付款单笔最高 5000 元", Toast.LENGTH_LONG).show();
                if (goodsAdvanceEdit != null) { goodsAdvanceEdit.setError("单笔最高 5000 元"); goodsAdvanceEdit.requestFocus(); }
                return;
            }
            goodsAdvance = advanceAmount;
            updateGoodsTotal();
        }
        // In errand mode the reward is the estimated fee, and 0 means no estimate has come back
        // yet.
        double reward = deliveryFee;
        if (isHousekeeping) {
            // parseAmount throws on unreadable text; an empty field parses to 0, giving the flat
            // 10, and "¥5" gives 15, which is also stored in deliveryFee so the pay buttons show
            // the same total.
            String extraStr = rewardEdit.getText().toString().trim().replace("¥", "").trim();
            double e;
            try {
                e = parseAmount(extraStr);
                extraFee = e;
            } catch (Exception ex) {
                Toast.makeText(this, "加价金额格式不对，请重新填写", Toast.LENGTH_SHORT).show(); rewardEdit.requestFocus(); return;
            }
            if (e < 0) { Toast.makeText(this, "加价金额不能是负数", Toast.LENGTH_SHORT).show(); rewardEdit.requestFocus(); return; }
            reward = e + HELP_FLAT_PRICE;
            deliveryFee = reward;
        } else {
            if (reward <= 0) { Toast.makeText(this, "配送费还没算出来，请先选好送达位置（点地图或用自动定位）", Toast.LENGTH_SHORT).show(); return; }
        }
        // Shop orders skip the time window; everything else needs both ends picked.
        if (shopId <= 0 && (expectStart.isEmpty() || expectEnd.isEmpty())) {
            Toast.makeText(this, "请选择期望服务时间段（在页面最下面「您的电话」下方）", Toast.LENGTH_LONG).show();
            if (expectLayout != null) expectLayout.post(new DelayedTask(this, 2));
            return;
        }
        // ② 下单前再兜底一次：地址用的是用户填写/重新编辑后的最新值
        if (address.isEmpty()) {
            Toast.makeText(this, shopId > 0 ? "请填写收货地址（可直接输入或点地图选）" : "请选择服务位置（地图上点选或直接填写地址）", Toast.LENGTH_SHORT).show(); addressEdit.requestFocus(); return;
        }
        if (phone.isEmpty()) { Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show(); phoneEdit.requestFocus(); return; }
        if (phone.length() < 6) { Toast.makeText(this, "联系电话格式不对", Toast.LENGTH_SHORT).show(); phoneEdit.requestFocus(); return; }
        // The pickup part is used only when the section was opened and is still visible.
        final boolean usePickup = deliverySectionShown && deliverySection.getVisibility() == View.VISIBLE;
        final String pickupAddr;
        if (usePickup) {
            // The placeholder label means no pickup point was picked, so only the typed text is
            // used; otherwise a typed detail is appended, e.g. label "X路1号" plus "3楼" gives "X路1号
            // 3楼". In shop mode the typed part is ignored.
            String pa = deliveryAddressView.getText().toString();
            String existAddr = (shopId > 0) ? "" : TextFormatter.trimmedText(deliveryAddressEdit);
            if ("点击这里在地图上选择取货位置".equals(pa)) pa = existAddr;
            else pa = existAddr.isEmpty() ? pa : pa + " " + existAddr;
            pickupAddr = pa;
        } else pickupAddr = "";
        // The first pass only shows the address/phone confirmation and returns; its buttons are
        // handled by DialogButtonClick codes 0 and 1.
        if (!confirmDialogShown) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_address, null);
            TextView addrTv = dialogView.findViewById(R.id.tv_dialog_addr);
            TextView phoneTv = dialogView.findViewById(R.id.tv_dialog_phone);
            addrTv.setText(address.trim().isEmpty() ? "未填写" : address.trim());
            phoneTv.setText(phone.trim().isEmpty() ? "未填写" : phone.trim());
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
            dialog.setView(dialogView, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(false);
            dialogView.findViewById(R.id.btn_dialog_modify).setOnClickListener(new DialogButtonClick(this, dialog, 0));
            dialogView.findViewById(R.id.btn_dialog_ok).setOnClickListener(new DialogButtonClick(this, dialog, 1));
            dialog.setOnShowListener(new DialogShowListener(this, dialog, 0));
            dialog.show();
            return;
        }
        // Coordinates already held for the delivery address are used directly; otherwise the
        // address is geocoded and AddressCheckCallback carries the same arguments onward.
        if (hasDeliveryLocation && isInChina(deliveryLng, deliveryLat)) {
            submitWithPickup(title, desc, reward, address, phone, usePickup, pickupAddr, deliveryLat, deliveryLng);
            return;
        }
        LocationUtils.geocodeAddress(new AddressCheckCallback(this, title, desc, reward, address, phone, usePickup, pickupAddr), address);
    }

    /**
     * Resolves the pickup side: no pickup, pickup coordinates already held, or a pickup address
     * that must first be geocoded through LocateCallback.
     */
    public final void submitWithPickup(final String title, final String desc, final double reward, final String address,
                                  final String phone, boolean usePickup, final String pickupAddr,
                                  final double latitude, final double longitude) {
        if (!usePickup) {
            submitDelivery(title, desc, reward, address, phone, "", latitude, longitude, 0, 0);
            return;
        }
        if (hasPickupLocation && isInChina(pickupLng, pickupLat)) {
            submitDelivery(title, desc, reward, address, phone, pickupAddr, latitude, longitude, pickupLat, pickupLng);
            return;
        }
        // Reached only when the pickup has no usable coordinates; without text there is nothing to
        // geocode.
        if (pickupAddr.isEmpty()) {
            Toast.makeText(this, "请填写取货位置，或点地图选择取货点", Toast.LENGTH_SHORT).show();
            return;
        }
        final String finalPickupAddr = pickupAddr;
        LocationUtils.geocodeAddress(new LocateCallback(this, title, desc, reward, address, phone, finalPickupAddr, latitude, longitude), finalPickupAddr);
    }

    /**
     * Sends the delivery point, the shop id when positive, and the pickup point only when it
     * passes the box check; FeeCallback code 29 receives the continuation, so every caller's next
     * step waits for the server's answer.
     */
    public final void estimateFee(double lat, double lng, FeeEstimateCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("delivery_lat", lat);
        body.put("delivery_lng", lng);
        if (shopId > 0) body.put("shop_id", shopId);
        if (hasPickupLocation && isInChina(pickupLng, pickupLat)) {
            body.put("lat", pickupLat);
            body.put("lng", pickupLng);
        }
        feeRule.setText("配送费计算中…");
        RetrofitClient.getApi().estimateHelpFee(body).enqueue(new FeeCallback(this, 29, callback));
    }

    /**
     * Housekeeping keeps its flat price and the typed surcharge. With no coordinates and no address
     * text the fee is reset to 0, which also marks the pay buttons not ready; otherwise an estimate
     * is requested with whatever deliveryLat/deliveryLng currently hold.
     */
    public final void refreshDeliveryFee() {
        if (isHousekeeping) return;
        if (!hasDeliveryLocation && addressEdit.getText().toString().trim().isEmpty()) {
            rewardEdit.setText("");
            feeRule.setText("选好送达位置后自动计算配送费");
            deliveryFee = 0;
            updatePayButtons();
            return;
        }
        estimateFee(deliveryLat, deliveryLng, new FeeCallbackStub(24));
    }

    /**
     * Stores the final delivery coordinates first because publishOrder reads them from the fields,
     * not from its parameters.
     */
    public final void submitDelivery(String title, String desc, double reward, String address, String phone,
                                String pickupAddr, double latitude, double longitude,
                                double pickupLatitude, double pickupLongitude) {
        deliveryLat = latitude; deliveryLng = longitude;
        // Housekeeping goes straight to pay confirmation with the fixed reward; errand orders get
        // a fresh fee estimate, and ConfirmCallback continues once it returns.
        if (isHousekeeping) {
            showPayConfirm(reward, payChannel, new HelpPublishRunnable(this, title, desc, reward, address, phone, pickupAddr, pickupLatitude, pickupLongitude, 0));
            return;
        }
        estimateFee(latitude, longitude, new ConfirmCallback(this, title, desc, address, phone, pickupAddr, pickupLatitude, pickupLongitude));
    }

    public final void publishOrder(String title, String categoryName, String description, double reward, String address,
                              String phone, String payMethod, String pickupAddr,
                              double pickupLatitude, double pickupLongitude) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("title", title); body.put("category", categoryName);
        // A missing biz_type is sent as "help"; the same extra also picks the endpoint at the end.
        body.put("biz_type", getIntent().getStringExtra("biz_type") != null ? getIntent().getStringExtra("biz_type") : "help");
        body.put("description", description); body.put("reward", reward);
        body.put("goods_advance", goodsAdvance);
        body.put("pay_mode", "wap");
        body.put("address", address);
        body.put("delivery_lat", deliveryLat); body.put("delivery_lng", deliveryLng);
        body.put("contact_phone", phone);
        if (shopId <= 0) {
            body.put("expect_start_time", expectStart); body.put("expect_end_time", expectEnd);
        }
        // With a pickup, lat/lng carry the pickup point and the address becomes "pickup →
        // delivery"; delivery_lat/delivery_lng still carry the delivery point.
        if (pickupAddr != null && !pickupAddr.isEmpty()) {
            body.put("lat", pickupLatitude); body.put("lng", pickupLongitude);
            body.put("address", pickupAddr + (address.isEmpty() ? "" : " → " + address));
        }
        if (payMethod != null && !payMethod.isEmpty()) { body.put("pay_method", payMethod); body.put("pay_trade_no", ""); }
        // The list is sent as a new ArrayList holding the current photos.
        body.put("photos", new ArrayList<>(photos));
        // Shop fields are sent when either the id or the name is present.
        if (shopId > 0 || (shopName != null && !shopName.isEmpty())) {
            body.put("shop_id", shopId);
            body.put("shop_name", shopName != null ? shopName : "");
            if (shopLat != 0 && shopLng != 0) { body.put("shop_lat", shopLat); body.put("shop_lng", shopLng); }
        }
        if ("housekeeping".equals(getIntent().getStringExtra("biz_type"))) {
            RetrofitClient.getApi().publishHousekeeping(body).enqueue(new HelpPublishCallback(this, 2));
        } else {
            RetrofitClient.getApi().publishHelp(body).enqueue(new HelpPublishCallback(this, 1));
        }
    }

    /**
     * Geocodes the typed delivery address unless it is empty, already resolved with coordinates,
     * or confirmed on the map; AddressVerifyCallback handles the result.
     */
    public final void verifyDeliveryAddress() {
        String address = addressEdit == null ? "" : TextFormatter.trimmedText(addressEdit);
        if (address.isEmpty()
                || (address.equals(verifiedAddress) && hasDeliveryLocation)
                || (addressVerified && address.equals(confirmedAddress))) {
            return;
        }
        LocationUtils.geocodeAddress(new AddressVerifyCallback(this, address, 0), address);
    }

    /**
     * Takes the current field text as both the confirmed and the verified address, so later checks
     * in submitOrder and verifyDeliveryAddress skip geocoding while the text stays unchanged.
     */
    public final void markAddressVerified() {
        addressVerified = true;
        confirmedAddress = addressText == null ? "" : addressText.getText().toString().trim();
        verifiedAddress = confirmedAddress;
    }

    public final void showTimePicker(final boolean isStart) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int defH = now.get(java.util.Calendar.HOUR_OF_DAY), defM = now.get(java.util.Calendar.MINUTE);
        // The picker opens on the stored time when it is five characters long, e.g. "09:30" gives
        // hour 9 and minute 30; otherwise on the current time.
        if (isStart) { if (expectStart != null && expectStart.length() == 5) { try { defH = Integer.parseInt(expectStart.substring(0,2)); defM = Integer.parseInt(expectStart.substring(3,5)); } catch (Exception ignored) {} } }
        else { if (expectEnd != null && expectEnd.length() == 5) { try { defH = Integer.parseInt(expectEnd.substring(0,2)); defM = Integer.parseInt(expectEnd.substring(3,5)); } catch (Exception ignored) {} } }
        LinearLayout layout = new LinearLayout(this); layout.setOrientation(LinearLayout.HORIZONTAL); layout.setGravity(Gravity.CENTER); layout.setPadding(40, 50, 40, 20);
        final NumberPicker hourPicker = new NumberPicker(this); hourPicker.setMinValue(0); hourPicker.setMaxValue(23); hourPicker.setValue(defH); hourPicker.setFormatter(new TwoDigitFormatter(0));
        TextView colon = new TextView(this); colon.setText(":"); colon.setTextSize(22); colon.setPadding(16, 0, 16, 0);
        final NumberPicker minPicker = new NumberPicker(this); minPicker.setMinValue(0); minPicker.setMaxValue(59); minPicker.setValue(defM); minPicker.setFormatter(new TwoDigitFormatter(1));
        layout.addView(hourPicker); layout.addView(colon); layout.addView(minPicker);
        // TimePickConfirm receives both pickers and which end is being set; cancel only closes the
        // dialog.
        new android.app.AlertDialog.Builder(this).setTitle(isStart ? "选择开始时间（24小时制）" : "选择结束时间（24小时制）").setView(layout)
                .setPositiveButton("确定", new TimePickConfirm(this, hourPicker, minPicker, isStart)).setNegativeButton("取消", null).show();
    }


    /**
     * An empty trade number closes the screen at once; otherwise CountdownTask runs on the main
     * looper with a deadline 60 seconds from now.
     */
    public final void pollCountdown(final String tradeNo) {
        if (tradeNo == null || tradeNo.isEmpty()) { finish(); return; }
        final Handler h = new Handler(Looper.getMainLooper());
        final long end = System.currentTimeMillis() + 60_000;
        // A one-element array lets CountdownTask be handed a holder that afterwards contains the
        // task itself, so it can reach its own Runnable through the same handler.
        final Runnable[] tick = new Runnable[1];
        tick[0] = new CountdownTask(this, tradeNo, end, h, tick);
        h.post(tick[0]);
    }

    /**
     * Switches a failed in-app Alipay payment to web payment once per order; without an order id
     * it only tells the user the order was saved.
     */
    public final void fallbackWapPay(String reason) {
        if (payRedirected) return;
        if (orderId <= 0) { Toast.makeText(this, "支付未完成：" + reason + "，订单已保存，可在「我的发单」里继续付款", Toast.LENGTH_LONG).show(); return; }
        payRedirected = true;
        Toast.makeText(this, "支付宝 APP 支付没成功（" + reason + "），正在切换网页支付…", Toast.LENGTH_LONG).show();
        HashMap<String, Object> body = new HashMap<>(); body.put("id", orderId); body.put("pay_mode", "wap"); body.put("pay_method", "alipay");
        RetrofitClient.getApi().realAlipayPrepare(body).enqueue(new HelpPublishCallback(this, 5));
    }

    /**
     * Accuracy up to 60 gives a short notice, larger values a longer one suggesting a map
     * adjustment, and 0 or below an accuracy-free message.
     */
    public static void showLocationToast(HelpPublishActivity activity) {
        float acc = LocationUtils.accuracy;
        String src = "satellite".equals(LocationUtils.source) ? "卫星定位" : "网络辅助定位";
        if (acc > 0 && acc <= 60f) Toast.makeText(activity, String.format(Locale.US, "已定位到当前位置（%s，精度 ±%.0f 米）", src, acc), Toast.LENGTH_SHORT).show();
        else if (acc > 0) Toast.makeText(activity, String.format(Locale.US, "已定位到当前位置（%s，精度 ±%.0f 米，不够准就点地图微调）", src, acc), Toast.LENGTH_LONG).show();
        else Toast.makeText(activity, "已定位到当前位置（" + src + "），可再点地图微调", Toast.LENGTH_SHORT).show();
    }

    /**
     * The button is disabled and relabelled while locating; its original text goes to
     * ResultCallback code 13 with the button.
     */
    public final void autoLocate() {
        TextView button = findViewById(R.id.btn_auto_dest);
        String original = button.getText().toString();
        button.setEnabled(false);
        button.setText("定位中…");
        LocationUtils.start2(this, new ResultCallback(this, button, original, 13, false));
    }
    // ========== Static helpers ==========

    public static boolean isInChina(double lng, double lat) {
        // Longitude comes first: (104.83, 26.59) lies inside the box, while (0, 0), used here for
        // "no position", lies outside it.
        return lat > 0.8 && lat < 55.8 && lng > 72.0 && lng < 138.0;
    }

    /**
     * Returns "" when the key is missing or its element is JSON null, so callers
     * test for emptiness, not null.
     */
    public static String getJsonString(JsonObject json, String key) {
        if (json.has(key)) {
            JsonElement element = json.get(key);
            if (!(element instanceof JsonNull)) {
                return json.get(key).getAsString();
            }
        }
        return "";
    }

    /**
     * " ¥12.5 " gives 12.5, "9000" gives 5000, and negative or unreadable text gives 0.
     */
    public static double parseAmountCapped(String text) {
        String cleaned = "";
        if (text != null) cleaned = text.trim().replace("¥", "").trim();
        if (!cleaned.isEmpty() && !".".equals(cleaned)) {
            try {
                double value = Double.parseDouble(cleaned);
                if (!(value < 0.0)) return Math.min(value, 5000.0);
            } catch (Exception ignored) {}
        }
        return 0.0;
    }

    /**
     * Unlike parseAmountCapped this throws on unreadable text and passes negatives through, so the
     * caller must catch and check the sign.
     */
    public static double parseAmount(String text) {
        String cleaned = "";
        if (text != null) cleaned = text.trim().replace("¥", "").trim();
        if (!cleaned.isEmpty() && !".".equals(cleaned)) {
            return Double.parseDouble(cleaned);
        }
        return 0.0;
    }

    /**
     * Results outside the box are dropped without changing any field.
     */
    public static void applyGeocodedAddress(HelpPublishActivity activity, String address, double lat, double lng) {
        if (!isInChina(lng, lat)) return;
        boolean usedCurrentLocation = false;
        if (LocationUtils.located) {
            double distance = LocationUtils.distanceMeters(LocationUtils.latitude, LocationUtils.longitude, lat, lng);
            // An address containing none of these district, town, village or road words counts as
            // too vague.
            boolean detailed = address.contains("区") || address.contains("县") || address.contains("市")
                    || address.contains("镇") || address.contains("乡") || address.contains("村")
                    || address.contains("路") || address.contains("街") || address.contains("巷")
                    || address.contains("大道") || address.contains("社区") || address.contains("街道");
            // 地址过于简单且编码结果离当前位置太远：改用当前定位
            if (distance > 15000.0 && !detailed) {
                // A vague address geocoded more than 15000 away by LocationUtils.distanceMeters is
                // replaced with the current fix, e.g. a bare landmark name resolving to another
                // city.
                lat = LocationUtils.latitude;
                lng = LocationUtils.longitude;
                usedCurrentLocation = true;
            }
        }
        activity.deliveryLat = lat;
        activity.deliveryLng = lng;
        activity.hasDeliveryLocation = true;
        // The text is marked resolved, and the fee estimate is redone for the new point.
        activity.verifiedAddress = address;
        if (usedCurrentLocation) {
            Toast.makeText(activity, "地址太简单，已按您当前位置定位，可点「地图 >」微调", Toast.LENGTH_SHORT).show();
        }
        activity.refreshDeliveryFee();
    }

    /**
     * Server-side geocode, biased by the current fix when one exists; ResultCallback code 14
     * receives the address and onDone.
     */
    public static void geocodeViaServer(HelpPublishActivity activity, String address, DelayedTask onDone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("address", address);
        if (LocationUtils.located) {
            body.put("lat", LocationUtils.latitude);
            body.put("lng", LocationUtils.longitude);
        }
        RetrofitClient.getApi().helpGeocode(body).enqueue(new ResultCallback(activity, address, onDone, 14, false));
    }

    public static void handlePublishResponse(HelpPublishActivity activity, Response response) {
        JsonObject data;
        // After a successful publish the current receiving address, delivery coordinates and phone
        // are stored for prefilling next time; a failure here is ignored.
        if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
            data = (JsonObject) ((BaseResponse) response.body()).getData();
            try {
                String lastAddr = activity.addressEdit == null ? "" : activity.addressEdit.getText().toString().trim();
                String lastPhone = activity.phoneEdit == null ? "" : activity.phoneEdit.getText().toString().trim();
                SharedPrefs.saveLastAddress(lastAddr, activity.deliveryLat, activity.deliveryLng, "", lastPhone);
            } catch (Exception ignored) {}
        } else {
            data = null;
        }
        boolean needPay = false;
        String mode = "";
        if (data != null) {
            if (data.has("needPay") && !(data.get("needPay") instanceof JsonNull)) {
                needPay = data.get("needPay").getAsBoolean();
            }
            mode = getJsonString(data, "mode");
        }
        // When needPay is missing or false the task counts as published, and mode "mock" changes
        // only the message.
        if (!needPay) {
            Toast.makeText(activity, "mock".equals(mode) ? "已用测试付款发布（未真实收款）" : "发布成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        Toast.makeText(activity, "订单已提交，请完成支付", Toast.LENGTH_SHORT).show();
        // The channel defaults to Alipay when the response names none.
        String channel = "alipay";
        if (data.has("channel") && !(data.get("channel") instanceof JsonNull)) {
            channel = data.get("channel").getAsString();
        }
        String tradeNo = getJsonString(data, "outTradeNo");
        activity.outTradeNo = tradeNo;
        if (data.has("id") && !(data.get("id") instanceof JsonNull)) {
            try { activity.orderId = data.get("id").getAsLong(); } catch (Exception ignored) {}
        }
        if ("wechat".equals(channel)) {
            // WeChat needs an appPay object; its appId wins over the configured wechatAppId.
            if (data.has("appPay") && !(data.get("appPay") instanceof JsonNull)
                    && data.get("appPay") instanceof JsonObject) {
                JsonObject appPay = (JsonObject) data.get("appPay");
                String appId = activity.wechatAppId;
                if (appPay.has("appId") && !(appPay.get("appId") instanceof JsonNull)) {
                    appId = appPay.get("appId").getAsString();
                }
                if (appId != null && !appId.trim().isEmpty()) {
                    // The app id and a WxResultCallback are stored in AppState so the payment result
                    // can reach this activity; onPaySuccess clears the callback.
                    AppState.appId = appId.trim();
                    AppState.resultCallback = new WxResultCallback(activity, tradeNo, 1);
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, appId.trim(), false);
                    api.registerApp(appId.trim());
                    PayReq req = new PayReq();
                    req.appId = appId.trim();
                    req.partnerId = getJsonString(appPay, "partnerId");
                    req.prepayId = getJsonString(appPay, "prepayId");
                    String packageValue = getJsonString(appPay, "packageValue");
                    req.packageValue = packageValue;
                    // An empty packageValue is sent as "Sign=WXPay".
                    if (packageValue == null || packageValue.isEmpty()) req.packageValue = "Sign=WXPay";
                    req.nonceStr = getJsonString(appPay, "nonceStr");
                    req.timeStamp = getJsonString(appPay, "timeStamp");
                    req.sign = getJsonString(appPay, "sign");
                    boolean sent = false;
                    // A false return or an exception from sendReq both lead to the message about
                    // WeChat not being installed.
                    try { sent = api.sendReq(req); } catch (Exception ignored) {}
                    if (!sent) {
                        Toast.makeText(activity, "没调起微信，请确认已安装微信后重试", Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                Toast.makeText(activity, "微信支付未配置完成，请联系平台或改用支付宝", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(activity, "微信支付下单失败，请改用支付宝", Toast.LENGTH_LONG).show();
            return;
        }
        // Alipay prefers a cashier page URL; otherwise an order string is handed to AlipayTask on
        // a new thread, away from the main thread.
        String payUrl = getJsonString(data, "payUrl");
        if (payUrl != null && !payUrl.isEmpty()) {
            activity.openAlipayWeb(payUrl, tradeNo);
            return;
        }
        String orderStr = getJsonString(data, "orderStr");
        if (orderStr != null && !orderStr.isEmpty()) {
            Toast.makeText(activity, "正在唤起支付宝…", Toast.LENGTH_SHORT).show();
            new Thread(new AlipayTask(activity, orderStr, tradeNo, 5)).start();
        } else {
            Toast.makeText(activity, "支付宝下单失败：没有拿到收银台地址", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request code 2001 is matched in onActivityResult; a URL containing "/pay/mock" only changes
     * the page title.
     */
    public final void openAlipayWeb(String payUrl, String outTradeNo) {
        if (payUrl.isEmpty()) { Toast.makeText(this, "支付宝下单失败：没有收银台地址", Toast.LENGTH_LONG).show(); return; }
        android.content.Intent target = new android.content.Intent(this, PayWebActivity.class);
        target.putExtra("pay_url", payUrl); target.putExtra("out_trade_no", outTradeNo);
        target.putExtra("pay_title", payUrl.contains("/pay/mock") ? "模拟支付（调试）" : "支付宝付款");
        startActivityForResult(target, 2001);
    }

    /**
     * Clearing the static callback stops AppState from keeping a reference to this finished
     * activity.
     */
    public final void onPaySuccess() {
        AppState.resultCallback = null;
        Toast.makeText(this, "支付成功，任务已发布", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the delivery map pick: its coordinates are kept only if inside the box, and the
        // returned text becomes both the verified and the confirmed address before the fee is
        // recalculated.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            deliveryLat = data.getDoubleExtra("latitude", deliveryLat);
            deliveryLng = data.getDoubleExtra("longitude", deliveryLng);
            hasDeliveryLocation = isInChina(deliveryLng, deliveryLat);
            String loc = data.getStringExtra("address");
            if (loc != null && !loc.isEmpty()) addressText.setText(loc);
            verifiedAddress = addressText.getText().toString().trim();
            markAddressVerified();
            refreshDeliveryFee(); return;
        }
        // 1002 is the pickup map pick; only the label changes, and the new pickup point is sent by
        // the next fee estimate.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            pickupLat = data.getDoubleExtra("latitude", pickupLat);
            pickupLng = data.getDoubleExtra("longitude", pickupLng);
            hasPickupLocation = isInChina(pickupLng, pickupLat);
            String loc = data.getStringExtra("address");
            if (loc != null && !loc.isEmpty()) deliveryAddressView.setText(loc);
            refreshDeliveryFee(); return;
        }
        // 2001 is the web pay page, where RESULT_OK counts as paid.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) { onPaySuccess(); }
            else Toast.makeText(this, "支付未完成，订单在「我的发单」里可以继续付款", Toast.LENGTH_LONG).show();
            return;
        }
        // 1003 is an image pick: the whole image is read into memory in 4 KB chunks and uploaded
        // as form field "file"; ApiCallback code 4 handles the reply, and any read failure only
        // shows a message.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imgUri = data.getData();
            try {
                java.io.InputStream inStream = getContentResolver().openInputStream(imgUri);
                java.io.ByteArrayOutputStream bufOut = new java.io.ByteArrayOutputStream();
                byte[] chunk = new byte[4096]; int n;
                while ((n = inStream.read(chunk)) != -1) bufOut.write(chunk, 0, n);
                inStream.close();
                byte[] imgBytes = bufOut.toByteArray();
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", "photo.jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), imgBytes));
                RetrofitClient.getApi().uploadHelpPhoto(part).enqueue(new HelpPublishCallback(this, 4));
            } catch (Exception e) { Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show(); }
        }
    }

    /**
     * The channel label is looked up in payLabels by index and defaults to Alipay; the dialog
     * title and confirm color follow biz_type.
     */
    public final void showPayConfirm(double total, String selectedChannel, final Runnable onConfirm) {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_pay_confirm, null);
        TextView amountTv = dialogLayout.findViewById(R.id.tv_pay_amount);
        TextView methodTv = dialogLayout.findViewById(R.id.tv_pay_method);
        TextView cancelBtn = dialogLayout.findViewById(R.id.btn_cancel_pay);
        TextView confirmBtn = dialogLayout.findViewById(R.id.btn_confirm_pay);
        amountTv.setText("¥" + String.format("%.2f", total));
        String channelLabel = "支付宝";
        for (int k = 0; k < payChannels.size(); k++) {
            if (payChannels.get(k).equals(selectedChannel)) { channelLabel = payLabels.get(k); break; }
        }
        String methodLabel = "支付方式：" + channelLabel;
        if (priceHint != null && !priceHint.isEmpty()) methodLabel += "\n" + priceHint + "（真实采购价确认后，多付的原路退回）";
        methodTv.setText(methodLabel);
        boolean housekeep = "housekeeping".equals(getIntent().getStringExtra("biz_type"));
        TextView titleTv = dialogLayout.findViewById(R.id.tv_dialog_title);
        if (titleTv != null) titleTv.setText(housekeep ? "确认支付 · 家政月嫂服务" : "确认支付 · 帮一帮帮任务");
        confirmBtn.setBackgroundColor(housekeep ? 0xFF3B82F6 : 0xFFFF4D2E);
        AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setView(dialogLayout);
        cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 0));
        // Cancel only dismisses; the confirm button gets onConfirm, which carries the order data
        // to publish.
        confirmBtn.setOnClickListener(new ClickActionListener(dialog, 7, onConfirm));
        dialog.show();
    }

}
