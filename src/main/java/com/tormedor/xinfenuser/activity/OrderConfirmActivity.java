/*
 * Confirms a checkout: the launch intent supplies an optional shop and a dish list, and the
 * address and receiver fields are prefilled from preferences or the logged-in user. The address
 * can come from the map picker result, from device location followed by reverse geocoding on a
 * worker thread, or from typing. addressText, addressConfirmed and suppressAddressWatcher together
 * record whether the typed text still matches a resolved coordinate. submitOrder runs a chain of
 * checks, including a confirmation dialog that re-enters it and forward geocoding when the address
 * is unconfirmed. It then stores the order locally, posts it to the server, prunes the cart and
 * opens the pay page, whose success result leads to the order list.
 */
package com.tormedor.xinfenuser.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.ApiService;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.DataManager;
import com.tormedor.xinfenuser.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.AddressGeocodeCallback;
import unnamed.CallbackDispatcher;
import unnamed.CreateOrderCallback;
import unnamed.GeocodeTask;
import unnamed.LocationUtils;
import unnamed.MixedListAdapter;
import unnamed.ObjectUtils;
import unnamed.HtmlSectionFormatter;

public class OrderConfirmActivity extends BaseActivity {

    /**
     * Request codes that let onActivityResult tell the map picker result from the payment result;
     * the permission request uses its own code, 2001.
     */
    private static final int REQ_MAP_SELECT = 1001;
    private static final int REQ_PAY = 1002;

    /**
     * Zero sentinel for a missing coordinate or shop id; because it is compared with doubles, a
     * coordinate of exactly 0.0 counts as unset.
     */
    public static final int NO_VALUE = 0;

    public ShopBean shopInfo;
    public ArrayList<DishBean> dishList;
    public MixedListAdapter dishAdapter;

    /**
     * updateTotals always resets this to 4, and submitOrder adds this field to the goods sum when
     * it builds the order total.
     */
    public float deliveryFee = 4f;

    public TextView mapSelectText;
    public TextView locateButton;
    public EditText addressInput;
    public TextView bottomTotalText;
    public EditText receiverNameInput;
    public EditText receiverPhoneInput;

    /**
     * Starts at the default coordinates, so distanceToShop and the zero check in submitOrder see
     * real values until a location or map result replaces them.
     */
    public double currentLatitude = 26.5912;
    public double currentLongitude = 104.833;
    /**
     * Trimmed address last tied to coordinates; the address watcher compares the typed text
     * against it.
     */
    public String addressText = "";
    /**
     * True only while the input text equals addressText, or right after a resolved address was
     * written programmatically.
     */
    public boolean addressConfirmed = false;
    /**
     * Raised around programmatic setText calls so the address watcher leaves addressConfirmed to
     * the caller.
     */
    public boolean suppressAddressWatcher = false;
    /**
     * Set by the dialog's confirm button so the re-entered submitOrder skips the dialog; any phone
     * edit clears it.
     */
    public boolean skipReceiptConfirm = false;

    public ImageView backButton;

    public TextView shopNameText;

    public RecyclerView dishRecycler;
    public EditText remarkInput;

    public TextView goodsTotalText;
    public TextView deliveryFeeText;
    public TextView totalText;
    public TextView submitButton;

    // 默认坐标（六盘水·钟山区）
    public double defaultLatitude = 26.5912;
    public double defaultLongitude = 104.833;

    /**
     * While true, submitOrder refuses to continue; the location callback sets it back to false.
     */
    public boolean locating = false;

    /** 计算用户到店铺的直线距离（km），店铺未就绪时返回 0 */
    public final double distanceToShop() {
        if (shopInfo == null) return 0;
        double shopLat = shopInfo.getLatitude();
        double shopLng = shopInfo.getLongitude();
        // A shop counts as located unless both coordinates are zero, so a shop with only one zero
        // coordinate still gets a distance.
        if (shopLat == NO_VALUE && shopLng == NO_VALUE) return 0;

        // Haversine 公式
        double radLat1 = Math.toRadians(currentLatitude);
        double radLat2 = Math.toRadians(shopLat);
        double deltaLat = Math.toRadians(currentLatitude - shopLat);
        double deltaLng = Math.toRadians(currentLongitude - shopLng);

        // a is the squared half-chord between the points; e.g. a 0.01° latitude difference on the
        // same meridian gives c ≈ 1.745e-4 rad, and times 6371 that is about 1.11 km.
        double a = Math.sin(deltaLat/2) * Math.sin(deltaLat/2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.sin(deltaLng/2) * Math.sin(deltaLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        // 地球半径 ≈ 6371 km
        return 6371.0 * c;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_MAP_SELECT && resultCode == RESULT_OK && data != null) {
            // Missing extras default to 0, and setLocation then skips the LocationUtils cache for
            // those zeros.
            double lat = data.getDoubleExtra("latitude", 0);
            double lng = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            setLocation(lat, lng, address);
            if (address != null && !address.isEmpty()) {
                // setLocation wrote the untrimmed address into the field, so its length is the end
                // position for the cursor.
                addressInput.setSelection(address.length());
            }
            Toast.makeText(this, "地址已更新", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQ_PAY && resultCode == RESULT_OK && data != null) {
            String orderId = data.getStringExtra("order_id");
            // 支付成功 → 跳转到订单列表页
            Intent intent = new Intent(this, OrderListActivity.class);
            // CLEAR_TOP removes activities stacked above an existing order list instance, so the
            // pay and confirm pages don't stay behind it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        applyTopInsets(R.id.layout_title_bar);
        applyBottomInsets(R.id.layout_bottom_submit);

        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        mapSelectText = findViewById(R.id.tv_map_select);
        locateButton = findViewById(R.id.btn_locate);
        addressInput = findViewById(R.id.et_address);
        receiverNameInput = findViewById(R.id.et_receiver_name);
        receiverPhoneInput = findViewById(R.id.et_receiver_phone);
        // Every user edit recomputes confirmation: any change away from addressText unconfirms the
        // address, and typing back exactly that text confirms it again.
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Programmatic writes through setAddressText set their own confirmation, so the
                // watcher must not override it.
                if (suppressAddressWatcher) return;
                String current = s == null ? "" : s.toString().trim();
                addressConfirmed = !current.isEmpty() && current.equals(addressText);
            }
        });
        // Also fires for the prefill setText in initData, which is harmless because the flag
        // starts false.
        receiverPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 手机号改动后需重新确认收货信息
                skipReceiptConfirm = false;
            }
        });
        shopNameText = findViewById(R.id.tv_shop_name);
        dishRecycler = findViewById(R.id.rv_dish);
        remarkInput = findViewById(R.id.et_remark);

        goodsTotalText = findViewById(R.id.tv_goods_total);
        deliveryFeeText = findViewById(R.id.tv_delivery_fee);
        totalText = findViewById(R.id.tv_total);
        bottomTotalText = findViewById(R.id.tv_bottom_total);
        submitButton = findViewById(R.id.btn_submit);

        backButton.setOnClickListener(v -> finish());

        // The location fix happens in onRequestPermissionsResult under code 2001, so every tap
        // goes through the permission callback even when permission is already held.
        locateButton.setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2001));
        mapSelectText.setOnClickListener(v -> {
            Intent intent = new Intent(this, MapSelectActivity.class);
            intent.putExtra("latitude", currentLatitude);
            intent.putExtra("longitude", currentLongitude);
            // When no shop was passed, the picker gets 0.0 coordinates and an empty name.
            intent.putExtra("shop_lat", shopInfo != null ? shopInfo.getLatitude() : 0.0);
            intent.putExtra("shop_lng", shopInfo != null ? shopInfo.getLongitude() : 0.0);
            intent.putExtra("shop_name", shopInfo != null ? shopInfo.getShopName() : "");
            intent.putExtra("address", addressText);
            startActivityForResult(intent, REQ_MAP_SELECT);
        });

        submitButton.setOnClickListener(v -> submitOrder());
    }

    private void initData() {
        Intent intent = getIntent();
        // shopInfo stays null when no shop is named; the rest of the class checks for that before
        // using it.
        shopInfo = intent.getParcelableExtra("shop_data");
        // Cart checkout names its shop by shop_id/shop_name only.
        if (shopInfo == null && !TextUtils.isEmpty(intent.getStringExtra("shop_id"))) {
            shopInfo = new ShopBean();
            shopInfo.setShopId(Long.parseLong(intent.getStringExtra("shop_id")));
            shopInfo.setShopName(intent.getStringExtra("shop_name"));
        }
        dishList = intent.getParcelableArrayListExtra("dish_list");
        if (dishList == null) {
            dishList = new ArrayList<>();
        }

        if (shopInfo != null) {
            shopNameText.setText(shopInfo.getShopName());
            // 使用默认坐标（六盘水）
            defaultLatitude = 26.5912;
            defaultLongitude = 104.833;
        } else {
            shopNameText.setText("购物车结算");
        }

        String cachedAddress = SharedPrefs.getString2("last_addr_text", "");
        if (TextUtils.isEmpty(cachedAddress)) {
            cachedAddress = "六盘水市钟山区钟山大道";
        }
        // The cached or fallback address is shown unconfirmed, so submitting it unchanged triggers
        // forward geocoding to get its coordinates.
        setAddressText(cachedAddress, false);

        String cachedName = SharedPrefs.getString2("receiver_name", "");
        String cachedPhone = SharedPrefs.getString2("receiver_phone", "");

        // Name precedence is cached value, then the user's nickname, then the "用户" placeholder;
        // with no cache and no login, the field stays empty.
        if (!TextUtils.isEmpty(cachedName)) {
            receiverNameInput.setText(cachedName);
        } else if (ObjectUtils.isLoggedIn() && ObjectUtils.getCurrentUser() != null) {
            String nickname = ObjectUtils.getCurrentUser().getNickname();
            receiverNameInput.setText(TextUtils.isEmpty(nickname) ? "用户" : nickname);
        }

        if (!TextUtils.isEmpty(cachedPhone)) {
            receiverPhoneInput.setText(cachedPhone);
        } else if (ObjectUtils.isLoggedIn() && ObjectUtils.getCurrentUser() != null) {
            String userPhone = ObjectUtils.getCurrentUser().getPhone();
            receiverPhoneInput.setText(TextUtils.isEmpty(userPhone) ? "" : userPhone);
        }

        // 使用 MixedListAdapter 渲染菜品列表
        dishAdapter = new MixedListAdapter();
        HtmlSectionFormatter.setupList(1, dishRecycler);
        dishRecycler.setAdapter(dishAdapter);
        // The adapter holds the same list object as dishList rather than a copy.
        dishAdapter.data = dishList == null ? new ArrayList<>() : dishList;
        dishAdapter.notifyDataSetChanged();

        updateTotals();
    }

    /**
     * 更新金额展示
     */
    public final void updateTotals() {
        // Sums price times count in float; e.g. 12.5×2 plus 8×1 gives 33, plus the 4 fee gives 37,
        // shown as "¥37.00" with Locale.CHINA keeping '.' as the separator.
        float totalGoods = 0f;
        for (DishBean dish : dishList) {
            totalGoods += dish.getPrice() * dish.getCount();
        }
        deliveryFee = 4f;
        float total = totalGoods + deliveryFee;

        goodsTotalText.setText(String.format(Locale.CHINA, "¥%.2f", totalGoods));
        deliveryFeeText.setText(String.format(Locale.CHINA, "¥%.2f", deliveryFee));
        totalText.setText(String.format(Locale.CHINA, "¥%.2f", total));
        bottomTotalText.setText(String.format(Locale.CHINA, "¥%.2f", total));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A null lat or lng means the fix failed, and the current coordinates and address
                // stay unchanged.
                locating = true;
                LocationUtils.start2(this, new CallbackDispatcher(0, this));
            } else {
                Toast.makeText(this, "未授予定位权限，已使用默认位置（六盘水）", Toast.LENGTH_SHORT).show();
                // Denial falls back to the default coordinates but still reverse geocodes them so
                // the field gets a readable address.
                currentLatitude = 26.5912;
                currentLongitude = 104.833;
                reverseGeocode(26.5912, 104.833);
            }
        }
    }

    public final void setLocation(double latitude, double longitude, String address) {
        currentLatitude = latitude;
        currentLongitude = longitude;

        // 同步到 LocationUtils 缓存
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude) && latitude != 0 && longitude != 0) {
            LocationUtils.latitude = latitude;
            LocationUtils.longitude = longitude;
            LocationUtils.located = true;
        }

        // setAddressText below rewrites both fields with the same values, making this address the
        // confirmed reference for the watcher.
        addressConfirmed = true;
        addressText = address == null ? "" : address.trim();
        setAddressText(address, true);
    }

    /**
     * 解析逆地理编码结果
     */
    public final void parseGeocodeResult(String jsonString) {
        // Runs on the worker thread started by reverseGeocode, so every UI change goes through
        // runOnUiThread; any parse failure lands in the catch.
        try {
            JSONObject root = new JSONObject(jsonString);
            JSONObject result = root.optJSONObject("result");
            if (result != null) {
                // Fallback order: formatted_address, then the joined address components, then a
                // coordinate string, then a failure toast.
                String formattedAddress = result.optString("formatted_address");
                if (TextUtils.isEmpty(formattedAddress)) {
                    // 如果 formatted_address 为空，尝试拼接省市区
                    JSONObject addressComponent = result.optJSONObject("addressComponent");
                    if (addressComponent != null) {
                        String province = addressComponent.optString("province", "");
                        String city = addressComponent.optString("city", "");
                        // The district comes from "county", the street from "road" and the street
                        // number from "address"; parts are joined without separators and empty
                        // ones are skipped.
                        String district = addressComponent.optString("county", "");
                        String town = addressComponent.optString("town", "");
                        String street = addressComponent.optString("road", "");
                        String streetNumber = addressComponent.optString("address", "");

                        StringBuilder addrBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(province)) addrBuilder.append(province);
                        if (!TextUtils.isEmpty(city)) addrBuilder.append(city);
                        if (!TextUtils.isEmpty(district)) addrBuilder.append(district);
                        if (!TextUtils.isEmpty(town)) addrBuilder.append(town);
                        if (!TextUtils.isEmpty(street)) addrBuilder.append(street);
                        if (!TextUtils.isEmpty(streetNumber)) addrBuilder.append(streetNumber);
                        formattedAddress = addrBuilder.toString();
                    }
                }

                if (TextUtils.isEmpty(formattedAddress)) {
                    // 最后的兜底：直接显示经纬度信息
                    JSONObject location = result.optJSONObject("location");
                    if (location != null) {
                        double lng = location.optDouble("lon", 0);
                        double lat = location.optDouble("lat", 0);
                        // E.g. lon 100.5 and lat 20.25 give "经度:100.5000 纬度:20.2500".
                        formattedAddress = "经度:" + String.format("%.4f", lng) + " 纬度:" + String.format("%.4f", lat);
                    }
                }

                if (!TextUtils.isEmpty(formattedAddress)) {
                    final String finalAddress = formattedAddress;
                    // Marks the text as confirmed, relying on the caller having already stored the
                    // matching coordinates.
                    runOnUiThread(() -> setAddressText(finalAddress, true));
                } else {
                    runOnUiThread(() -> Toast.makeText(OrderConfirmActivity.this, "定位失败，请手动填写详细地址", Toast.LENGTH_SHORT).show());
                }
            } else {
                runOnUiThread(() -> Toast.makeText(OrderConfirmActivity.this, "定位失败，请手动填写详细地址", Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(OrderConfirmActivity.this, "地址解析失败：" + e.getMessage(), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 逆地理编码：根据经纬度获取详细地址
     */
    public final void reverseGeocode(double latitude, double longitude) {
        // LocationUtils.reverseGeocode takes longitude before latitude; the network call runs on a
        // new thread so the UI thread is not blocked.
        new Thread(new GeocodeTask(this, longitude, latitude, 6)).start();
    }

    public final void setAddressText(String address, boolean confirmed) {
        // setText calls afterTextChanged synchronously; without the flag, the watcher would
        // compare the new text against the old addressText before the fields below are updated.
        suppressAddressWatcher = true;
        addressInput.setText(address == null ? "" : address);
        if (!TextUtils.isEmpty(address)) {
            addressInput.setSelection(addressInput.length());
        }
        suppressAddressWatcher = false;
        addressConfirmed = confirmed;
        // Unconfirmed writes clear the reference text, so later typing can only become confirmed
        // after setLocation or a geocode.
        addressText = confirmed && address != null ? address.trim() : "";
    }

    /**
     * Blocks submitOrder from starting a second forward geocode while one is pending; the geocode
     * callback clears it on the UI thread.
     */
    public boolean geocoding = false;

    /**
     * A successful order usually takes several passes: the first shows the dialog and returns, and
     * the confirm button re-enters with skipReceiptConfirm set. An unconfirmed address then
     * triggers a geocode and returns, and because the flag stays set, the next tap goes straight
     * to creating the order.
     */
    public final void submitOrder() {
        if (!ObjectUtils.isLoggedIn()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (dishList == null || dishList.isEmpty()) {
            Toast.makeText(this, "购物车是空的", Toast.LENGTH_SHORT).show();
            return;
        }

        if (locating) {
            Toast.makeText(this, "正在定位中，请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }

        if (geocoding) return;

        String currentAddress = HtmlSectionFormatter.getText(addressInput);
        if (TextUtils.isEmpty(currentAddress)) {
            Toast.makeText(this, "请输入收货地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejects trimmed addresses shorter than 5 characters.
        if (currentAddress.length() < 5) {
            Toast.makeText(this, "地址不够详细，请输入更详细的地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog may show an empty phone; that is only rejected on the pass after
        // confirmation.
        if (!skipReceiptConfirm) {
            String receiverPhone = HtmlSectionFormatter.getText(receiverPhoneInput);
            String dialogMessage = "收货地址：" + currentAddress
                    + "\n\n收货手机号：" + receiverPhone
                    + "\n\n骑手按这个地址送到，请确认无误。";

            new AlertDialog.Builder(this)
                    .setTitle("确认收货信息")
                    .setMessage(dialogMessage)
                    .setPositiveButton("确认无误，提交订单", (dialog, which) -> {
                        skipReceiptConfirm = true;
                        submitOrder();
                    })
                    .setNegativeButton("去修改", (dialog, which) -> addressInput.requestFocus())
                    .show();
            return;
        }

        // skipReceiptConfirm 时，单独校验收货人信息
        if (TextUtils.isEmpty(receiverPhoneInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写收货手机号", Toast.LENGTH_SHORT).show();
            receiverPhoneInput.requestFocus();
            return;
        }

        // Forward geocoding runs when the address is unconfirmed, has no reference text, differs
        // from that reference, or either coordinate is still zero.
        if (!addressConfirmed || TextUtils.isEmpty(addressText)
                || !currentAddress.equals(addressText)
                || currentLatitude == NO_VALUE || currentLongitude == NO_VALUE) {
            geocoding = true;
            Toast.makeText(this, "正在校正地址坐标...", Toast.LENGTH_SHORT).show();
            // On success, setLocation marks the typed text as confirmed with its new coordinates,
            // but no order is created; the user must tap submit again.
            LocationUtils.geocodeAddress(new AddressGeocodeCallback(this, currentAddress), currentAddress);
            return;
        }

        String remark = HtmlSectionFormatter.getText(remarkInput);

        // The total is recomputed from the dishes rather than read back from the views.
        float totalGoods = 0f;
        for (DishBean dish : dishList) {
            totalGoods += dish.getPrice() * dish.getCount();
        }
        float total = totalGoods + deliveryFee;

        OrderBean order = new OrderBean();
        // The id is "DD" followed by the current epoch milliseconds.
        order.setOrderId("DD" + System.currentTimeMillis());
        order.setShopInfo(shopInfo);
        order.setDishList(new ArrayList<>(dishList));
        order.setTotalMoney(total);
        order.setOrderStatus("待支付");
        order.setCreateTimeStamp(System.currentTimeMillis());
        order.setDeliveryType(2);
        order.setRemark(remark);
        order.setAddress(currentAddress);

        // ===== 收货人信息（必填） =====
        String receiverName = HtmlSectionFormatter.getText(receiverNameInput);
        String receiverPhone = HtmlSectionFormatter.getText(receiverPhoneInput);

        if (TextUtils.isEmpty(receiverName)) {
            Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(receiverPhone)) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked, so any string of 11 or more characters passes.
        if (receiverPhone.length() < 11) {
            Toast.makeText(this, "请输入正确的11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // 记录到本地偏好，下次自动填充
        SharedPrefs.putString2("receiver_name", receiverName);
        SharedPrefs.putString2("receiver_phone", receiverPhone);

        order.setReceiverName(receiverName);
        order.setReceiverPhone(receiverPhone);

        // 先写入本地
        List<OrderBean> orderList = DataManager.getOrderList();
        // Inserted at index 0 so the newest order leads the list.
        orderList.add(0, order);
        DataManager.saveOrderList();

        // ===== 提交到服务器 =====
        try {
            // The request is asynchronous via enqueue; an exception while building it is only
            // printed, and the flow still goes on to the cart cleanup and payment.
            ApiService api = RetrofitClient.getApi();
            String dishJson = new Gson().toJson(order.getDishList());
            long orderShopId = shopInfo != null ? shopInfo.getShopId() : NO_VALUE;
            double latitude = currentLatitude;
            double longitude = currentLongitude;
            double dist = distanceToShop();
            api.createOrder(
                            orderShopId,
                            dishJson,
                            0,
                            order.getRemark(),
                            receiverName, receiverPhone, currentAddress,
                            latitude, longitude,
                            dist)
                    .enqueue(new CreateOrderCallback(currentAddress, latitude, longitude,
                            receiverName, receiverPhone, order));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 清除对应购物车数据（从购物车结算的情况）
        if (getIntent().getBooleanExtra("from_cart", false) && shopInfo != null) {
            String shopId = String.valueOf(shopInfo.getShopId());
            List<DishBean> cartList = DataManager.getCartList();
            List<DishBean> remaining = new ArrayList<>();
            for (DishBean d : cartList) {
                if (!shopId.equals(d.getShopId())) {
                    remaining.add(d);
                }
            }
            DataManager.cartList = remaining;
            DataManager.saveCartList();
        }

        // 切至支付页
        Intent payIntent = new Intent(this, PayActivity.class);
        payIntent.putExtra("order_id", order.getOrderId());
        payIntent.putExtra("amount", total);
        payIntent.putExtra("shop_id", shopInfo != null ? shopInfo.getShopId() : NO_VALUE);
        startActivityForResult(payIntent, REQ_PAY);
    }

}
