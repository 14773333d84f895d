/*
 * Adapts many callback interfaces, including Retrofit's Callback, onto one class, and uses the
 * integer kind to pick the behaviour. Each constructor fixes kind and stores a target whose type
 * depends on that kind. Every method casts target to the type it expects and then either updates
 * that object's views and fields or calls into it. The network callbacks switch on kind to choose
 * a screen: shop detail, housekeeping list, profile page, order list, order detail, payment, pay
 * polling, real-name check or search. The other interface methods each assume one fixed target
 * type, so they are only valid on instances built for that kind.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.HelpShopDetailActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.MyOrderActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.activity.RealNameAuthActivity;
import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.PlatformConfigBean;
import com.tormedor.xinfenuser.bean.WxQrCodeBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackAdapter implements Callback, GeocodeCallback, LocationCallback2 {
    /** Selects which of the wrapped callbacks this instance serves. */
    public final int kind;
    /**
     * Its runtime type depends on kind. Methods cast it without checking, so calling a method on
     * an instance of the wrong kind throws ClassCastException. The no-argument constructor leaves
     * it null.
     */
    public Object target;

    /**
     * This is the general-purpose constructor. The caller must pair kind with a target of the
     * matching type, for example 15 with a MyOrderActivity or 8 with a MapSelectActivity, or the
     * first callback will fail on its cast.
     */
    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public CallbackAdapter() {
        this.kind = 29;
    }

    private final void handleFailure(Call call, Throwable th) {
    }

    @Override
    public void setDefaultRegionLabel() {
        // The activity is reached through an ActivityHolder. The finishing or destroyed check
        // stops the text from being written after the screen has gone away.
        MainActivity mainActivity = (MainActivity) ((ActivityHolder) this.target).activity;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        TextView textView = mainActivity.addressText;
        if (textView != null) {
            textView.setText("六盘水市钟山区");
        }
    }

    @Override
    public void setRegionLabel(String str) {
        MainActivity mainActivity = (MainActivity) ((ActivityHolder) this.target).activity;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed() || mainActivity.addressText == null) {
            return;
        }
        // An empty location string falls back to the same fixed default district label that
        // showDefaultLocation uses, so the field is never left blank.
        if (!str.isEmpty()) {
            mainActivity.addressText.setText(str);
        } else {
            mainActivity.addressText.setText("六盘水市钟山区");
        }
    }

    @Override
    public void onError(String str) {
        switch (this.kind) {
            case 8:
                ((MapSelectActivity) this.target).runOnUiThread(new DispatchTask(this, 11, str));
                return;
            default:
                OrderConfirmActivity orderConfirmActivity = (OrderConfirmActivity) this.target;
                // On failure the order-confirm screen falls back to fixed coordinates. It stores
                // them, then updates the location and delivery info exactly as a real fix would,
                // so the rest of the flow continues unchanged.
                Toast.makeText(orderConfirmActivity, "定位失败，已使用默认位置（六盘水）", Toast.LENGTH_SHORT).show();
                orderConfirmActivity.currentLatitude = 26.5912;
                orderConfirmActivity.currentLongitude = 104.833;
                orderConfirmActivity.reverseGeocode(26.5912, 104.833);
                orderConfirmActivity.updateTotals();
                return;
        }
    }

    @Override
    public void onLocation(double d, double d2, String str) {
        switch (this.kind) {
            case 8:
                ((MapSelectActivity) this.target).runOnUiThread(new GeocodeTask(this, d2, d, 5));
                return;
            default:
                OrderConfirmActivity orderConfirmActivity = (OrderConfirmActivity) this.target;
                // Stores the fix in the activity's fields first, then calls updateLocation and
                // refreshDeliveryInfo so they work from the new coordinates.
                orderConfirmActivity.currentLatitude = d;
                orderConfirmActivity.currentLongitude = d2;
                orderConfirmActivity.reverseGeocode(d, d2);
                orderConfirmActivity.updateTotals();
                return;
        }
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 2:
                // Kind 2 ignores network failures; the shop detail simply stays as it was.
                return;
            case 3:
                HousekeepingMainActivity housekeepingMainActivity = (HousekeepingMainActivity) this.target;
                Toast.makeText(housekeepingMainActivity, "网络错误", Toast.LENGTH_SHORT).show();
                // Even on failure, the categories and filtered list are rebuilt so the screen
                // shows its current, possibly empty, services.
                HousekeepingMainActivity.setupCategories(housekeepingMainActivity);
                HousekeepingMainActivity.applyFilter(housekeepingMainActivity);
                return;
            case 14:
                MineActivity mineActivity = (MineActivity) this.target;
                // Falls back to the last cached third_party_open flag, which defaults to true when
                // nothing is stored. The entry stays visible until the server has said otherwise.
                boolean w = ObjectUtils.getBoolean(mineActivity, "third_party_open", true);
                View inflate = mineActivity.layoutShopEnter;
                if (inflate != null) {
                    inflate.setVisibility(w ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
            case 15:
                MyOrderActivity myOrderActivity = (MyOrderActivity) this.target;
                // Clears the orders and pushes the empty list to the adapter, so the empty-state
                // view appears instead of stale orders.
                myOrderActivity.orders.clear();
                myOrderActivity.orderAdapter.setOrders(myOrderActivity.orders);
                myOrderActivity.showEmptyToast();
                Toast.makeText(myOrderActivity, "加载订单失败：" + th.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 19:
                th.printStackTrace();
                return;
            case 20:
                PayActivity payActivity = (PayActivity) this.target;
                // Re-enables the pay button and restores its label so the user can retry after the
                // payment-code request fails.
                payActivity.payButton.setEnabled(true);
                payActivity.payButton.setText("立即支付");
                Toast.makeText(payActivity, "获取收款码失败: " + th.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 21:
                // A failed poll is not fatal; polling simply starts again, just as it does for an
                // unpaid result in onResponse.
                PayWebActivity.scheduleNextPoll((PayWebActivity) this.target);
                return;
            case 24:
                RealNameAuthActivity realNameAuthActivity = (RealNameAuthActivity) this.target;
                realNameAuthActivity.stageText.setText("");
                Toast.makeText(realNameAuthActivity, "网络异常：" + th.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            default:
                // The default kind serves the search screen. On failure it still shows whatever
                // results are already collected.
                SearchActivity searchActivity = (SearchActivity) this.target;
                searchActivity.showResultOrEmpty();
                return;
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 2:
                HelpShopDetailActivity helpShopDetailActivity = ((ShopDetailCallback) this.target).activity;
                // Before binding the shop, the activity must still be alive, the HTTP call must
                // have succeeded, a body must be present and the server must report success. Any
                // failed check drops the response silently.
                if (helpShopDetailActivity.isFinishing() || helpShopDetailActivity.isDestroyed() || !response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) {
                    return;
                }
                HelpShopDetailActivity.bindShop(helpShopDetailActivity, (HelpShopBean) ((BaseResponse) response.body()).getData());
                return;
            case 3:
                HousekeepingMainActivity housekeepingMainActivity = (HousekeepingMainActivity) this.target;
                ArrayList list = housekeepingMainActivity.allShops;
                // The list is cleared before the response is checked, so any unsuccessful response
                // leaves the housekeeping screen with no services.
                list.clear();
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    Map map = (Map) ((BaseResponse) response.body()).getData();
                    Object obj = map != null ? map.get("list") : null;
                    if (obj instanceof List) {
                        for (Object obj2 : (List) obj) {
                            // Each entry of the data's "list" is serialised back to JSON and
                            // re-parsed, which turns the loosely typed map into a JSON object.
                            // Non-list or missing values add nothing.
                            list.add(JsonParser.parseString(new Gson().toJson(obj2)).getAsJsonObject());
                        }
                    }
                }
                HousekeepingMainActivity.setupCategories(housekeepingMainActivity);
                HousekeepingMainActivity.applyFilter(housekeepingMainActivity);
                return;
            case 14:
                MineActivity mineActivity = (MineActivity) this.target;
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    PlatformConfigBean platformConfigBean = (PlatformConfigBean) ((BaseResponse) response.body()).getData();
                    if (platformConfigBean != null) {
                        // The server's flag is cached before being applied, so later failures fall
                        // back to the latest known value.
                        ObjectUtils.putBoolean(mineActivity, "third_party_open", platformConfigBean.isThirdPartyOpen());
                        boolean isThirdPartyOpen = platformConfigBean.isThirdPartyOpen();
                        View inflate2 = mineActivity.layoutShopEnter;
                        if (inflate2 != null) {
                            inflate2.setVisibility(isThirdPartyOpen ? View.VISIBLE : View.GONE);
                            return;
                        }
                        return;
                    }
                }
                // Reached on any failed or empty response. It reuses the cached flag, defaulting
                // to true, just like onFailure.
                boolean w = ObjectUtils.getBoolean(mineActivity, "third_party_open", true);
                View inflate3 = mineActivity.layoutShopEnter;
                if (inflate3 != null) {
                    inflate3.setVisibility(w ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
            case 15:
                MyOrderActivity myOrderActivity = (MyOrderActivity) this.target;
                ArrayList list2 = myOrderActivity.orders;
                try {
                    // A cast failure here, such as data that is not a list of OrderBean, is caught
                    // below and treated like an empty result.
                    if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
                        List list3 = (List) ((BaseResponse) response.body()).getData();
                        list2.clear();
                        Iterator it = list3.iterator();
                        while (it.hasNext()) {
                            OrderBean orderBean = (OrderBean) it.next();
                            if (orderBean != null) {
                                // The raw status is read before it is relabelled. It is copied
                                // into serverStatus further down, so orderStatus ends up holding
                                // the display label while serverStatus keeps the server code.
                                String orderStatus = orderBean.getOrderStatus();
                                if (orderStatus != null && !orderStatus.isEmpty()) {
                                    // Map the server status code to its display label
                                    String label = "待支付";
                                    if (!orderStatus.isEmpty()) {
                                        // Known codes map to fixed labels; "picked" and
                                        // "waiting_pickup" share one label, as do both spellings
                                        // of cancelled. "waiting_payment" keeps the initial label,
                                        // and an unknown code is shown unchanged. A null or empty
                                        // status skips relabelling altogether.
                                        switch (orderStatus) {
                                            case "accepted":
                                                label = "待拣货";
                                                break;
                                            case "completed":
                                                label = "已完成";
                                                break;
                                            case "waiting_payment":
                                                break;
                                            case "preparing":
                                                label = "待出餐";
                                                break;
                                            case "picked":
                                            case "waiting_pickup":
                                                label = "骑手取餐";
                                                break;
                                            case "waiting_rider":
                                                label = "待骑手接单";
                                                break;
                                            case "canceled":
                                            case "cancelled":
                                                label = "已取消";
                                                break;
                                            case "delivering":
                                                label = "配送中";
                                                break;
                                            case "wait_merchant":
                                                label = "待商家接单";
                                                break;
                                            default:
                                                label = orderStatus;
                                                break;
                                        }
                                    }
                                    orderBean.setOrderStatus(label);
                                }
                                // serverStatus is filled only when the server left it empty. For
                                // example, status "delivering" with no serverStatus becomes the
                                // delivering label plus serverStatus "delivering".
                                if (orderBean.getServerStatus() == null || orderBean.getServerStatus().isEmpty()) {
                                    orderBean.setServerStatus(orderStatus);
                                }
                                list2.add(orderBean);
                            }
                        }
                    } else {
                        list2.clear();
                    }
                    // The adapter gets the same list instance the activity holds, after which the
                    // empty state is recomputed from it.
                    myOrderActivity.orderAdapter.setOrders(list2);
                    myOrderActivity.showEmptyToast();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    list2.clear();
                    myOrderActivity.orderAdapter.setOrders(list2);
                    myOrderActivity.showEmptyToast();
                    return;
                }
            case 19:
                OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.target;
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
                    OrderBean orderBean2 = (OrderBean) ((BaseResponse) response.body()).getData();
                    // The previous cancel decision is captured before the merge. The toasts below
                    // then fire only on a change into approved or rejected, not on every refresh.
                    String cancelDecision = orderDetailActivity.order.getCancelDecision();
                    // Text fields are merged only when the new value is non-empty, so a partial
                    // response does not blank out known data. The remark is the exception: any
                    // non-null remark is copied, including an empty one.
                    if (orderBean2.getAddress() != null && !orderBean2.getAddress().isEmpty()) {
                        orderDetailActivity.order.setAddress(orderBean2.getAddress());
                    }
                    if (orderBean2.getReceiverName() != null && !orderBean2.getReceiverName().isEmpty()) {
                        orderDetailActivity.order.setReceiverName(orderBean2.getReceiverName());
                    }
                    if (orderBean2.getReceiverPhone() != null && !orderBean2.getReceiverPhone().isEmpty()) {
                        orderDetailActivity.order.setReceiverPhone(orderBean2.getReceiverPhone());
                    }
                    if (orderBean2.getCreateTimeStr() != null && !orderBean2.getCreateTimeStr().isEmpty()) {
                        orderDetailActivity.order.setCreateTimeStr(orderBean2.getCreateTimeStr());
                    }
                    if (orderBean2.getOrderNo() != null && !orderBean2.getOrderNo().isEmpty()) {
                        orderDetailActivity.order.setOrderNo(orderBean2.getOrderNo());
                    }
                    if (orderBean2.getRemark() != null) {
                        orderDetailActivity.order.setRemark(orderBean2.getRemark());
                    }
                    if (orderBean2.getRiderPhone() != null && !orderBean2.getRiderPhone().isEmpty()) {
                        orderDetailActivity.order.setRiderPhone(orderBean2.getRiderPhone());
                    }
                    if (orderBean2.getOrderStatus() != null && !orderBean2.getOrderStatus().isEmpty()) {
                        orderDetailActivity.order.setOrderStatus(orderBean2.getOrderStatus());
                    }
                    if (orderBean2.getServerStatus() != null && !orderBean2.getServerStatus().isEmpty()) {
                        orderDetailActivity.order.setServerStatus(orderBean2.getServerStatus());
                    }
                    // The flags and all three cancel fields are always overwritten, even with null
                    // values from the response.
                    orderDetailActivity.order.setMerchantReady(orderBean2.isMerchantReady());
                    orderDetailActivity.order.setServerCanCancel(orderBean2.isServerCanCancel());
                    orderDetailActivity.order.setCancelDecision(orderBean2.getCancelDecision());
                    orderDetailActivity.order.setCancelReason(orderBean2.getCancelReason());
                    orderDetailActivity.order.setCancelBlockReason(orderBean2.getCancelBlockReason());
                    if (!"approved".equals(cancelDecision) && "approved".equals(orderBean2.getCancelDecision())) {
                        // The refund is formatted to two decimals with the China locale; for
                        // example 12.5 is shown as 12.50 inside the approval message.
                        Toast.makeText(orderDetailActivity, "商家同意取消，退款¥" + String.format(Locale.CHINA, "%.2f", Double.valueOf(orderBean2.getRefundAmount())) + "原路退回", Toast.LENGTH_LONG).show();
                    }
                    if (!"rejected".equals(cancelDecision) && "rejected".equals(orderBean2.getCancelDecision())) {
                        Toast.makeText(orderDetailActivity, "商家拒绝取消，订单继续配送", Toast.LENGTH_LONG).show();
                    }
                    if (orderBean2.getDishList() != null && !orderBean2.getDishList().isEmpty()) {
                        orderDetailActivity.order.setDishList(orderBean2.getDishList());
                    }
                    // The screen is refreshed on the UI thread through a task tagged 22 that holds
                    // this adapter.
                    orderDetailActivity.runOnUiThread(new BannerDismissTask(22, this));
                    return;
                }
                return;
            case 20:
                PayActivity payActivity = (PayActivity) this.target;
                // The button is restored before anything else, so it is usable again on every
                // path, including a missing payment code.
                payActivity.payButton.setEnabled(true);
                payActivity.payButton.setText("立即支付");
                // Any missing body, data or empty wxQrCode is treated the same: the user is told
                // to choose another payment method and no dialog appears.
                if (response.body() == null || ((BaseResponse) response.body()).getData() == null || ((WxQrCodeBean) ((BaseResponse) response.body()).getData()).getWxQrCode() == null || ((WxQrCodeBean) ((BaseResponse) response.body()).getData()).getWxQrCode().isEmpty()) {
                    Toast.makeText(payActivity, "商家尚未设置收款码，请选择其他方式", Toast.LENGTH_LONG).show();
                    return;
                }
                String wxQrCode = ((WxQrCodeBean) ((BaseResponse) response.body()).getData()).getWxQrCode();
                ((WxQrCodeBean) ((BaseResponse) response.body()).getData()).getShopName();
                AlertDialog.Builder builder = new AlertDialog.Builder(payActivity);
                View inflate4 = payActivity.getLayoutInflater().inflate(R.layout.dialog_wx_qr_pay, null);
                builder.setView(inflate4);
                android.app.AlertDialog create = builder.create();
                TextView textView = (TextView) inflate4.findViewById(R.id.tv_dialog_title);
                TextView textView2 = (TextView) inflate4.findViewById(R.id.tv_dialog_amount);
                ImageView imageView = (ImageView) inflate4.findViewById(R.id.iv_dialog_qr);
                TextView textView3 = (TextView) inflate4.findViewById(R.id.tv_pay_done);
                TextView textView4 = (TextView) inflate4.findViewById(R.id.tv_dialog_cancel);
                textView.setText("请用微信扫码支付");
                StringBuilder sb = new StringBuilder("应付金额：¥");
                // The amount comes from the activity's float field and is shown with two decimals;
                // for example 8.5 becomes 8.50.
                sb.append(String.format("%.2f", Float.valueOf(payActivity.amount)));
                textView2.setText(sb.toString());
                // A code that does not start with "http" is treated as a relative path and
                // prefixed with the fixed base address.
                if (!wxQrCode.startsWith("http")) {
                    wxQrCode = "https://shop.example" + wxQrCode;
                }
                // Glide loads the QR image asynchronously into the dialog's image view, scoped to
                // the pay activity.
                Glide.with(payActivity).load(wxQrCode).into(imageView);
                // The done button's handler gets the dialog so it can act on it and close it,
                // while the cancel button only dismisses it.
                textView3.setOnClickListener(new ClickActionListener(payActivity, 18, create));
                textView4.setOnClickListener(new DialogDismissListener(create, 1));
                create.show();
                return;
            case 21:
                boolean z = false;
                String str2 = "";
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
                    JsonObject jsonDoc2 = (JsonObject) ((BaseResponse) response.body()).getData();
                    // paid is true only when the key exists and is true. tradeNo stays empty
                    // unless the server sends it.
                    z = jsonDoc2.has("paid") && jsonDoc2.get("paid").getAsBoolean();
                    if (jsonDoc2.has("tradeNo")) {
                        str2 = jsonDoc2.get("tradeNo").getAsString();
                    }
                }
                PayWebActivity payWebActivity = (PayWebActivity) this.target;
                // An unpaid or unreadable result schedules the next poll rather than ending the
                // flow.
                if (!z) {
                    PayWebActivity.scheduleNextPoll(payWebActivity);
                    return;
                }
                // paymentDone makes success run only once, even if several overlapping polls report
                // paid. Stopping polling and removing the pending runnable prevents further
                // requests.
                if (!payWebActivity.paymentDone) {
                    payWebActivity.paymentDone = true;
                    payWebActivity.polling = false;
                    payWebActivity.mainHandler.removeCallbacks(payWebActivity.pollRunnable);
                    Toast.makeText(payWebActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tradeNo", str2);
                    // Finishes with RESULT_OK and the trade number, so the caller can confirm the
                    // payment.
                    payWebActivity.setResult(-1, intent);
                    payWebActivity.finish();
                    return;
                }
                return;
            case 24:
                RealNameAuthActivity realNameAuthActivity = (RealNameAuthActivity) this.target;
                // HTTP-level failures and empty bodies clear the status text and show a generic
                // retry message.
                if (!response.isSuccessful() || response.body() == null) {
                    realNameAuthActivity.stageText.setText("");
                    Toast.makeText(realNameAuthActivity, "认证服务异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseResponse baseResponse = (BaseResponse) response.body();
                if (!baseResponse.isSuccess()) {
                    realNameAuthActivity.stageText.setText("");
                    // Business failures show the server's message, or a fixed fallback when it is
                    // null. str2 is reused here as the toast text.
                    if (baseResponse.getMsg() == null) {
                        str2 = "发起失败";
                    } else {
                        str2 = baseResponse.getMsg();
                    }
                    Toast.makeText(realNameAuthActivity, str2, Toast.LENGTH_LONG).show();
                    return;
                }
                JsonObject jsonDoc3 = (JsonObject) baseResponse.getData();
                // An already-verified account closes the screen at once with RESULT_OK and never
                // opens the web page.
                if (jsonDoc3 != null && jsonDoc3.has("verified") && jsonDoc3.get("verified").getAsBoolean()) {
                    Toast.makeText(realNameAuthActivity, "已完成实名认证", Toast.LENGTH_SHORT).show();
                    realNameAuthActivity.setResult(-1);
                    realNameAuthActivity.finish();
                    return;
                }
                String url;
                if (jsonDoc3 != null && jsonDoc3.has("url")) {
                    url = jsonDoc3.get("url").getAsString();
                } else {
                    url = "";
                }
                // A missing or empty url is treated as failure, and the form stays visible.
                if (url.isEmpty()) {
                    realNameAuthActivity.stageText.setText("");
                    Toast.makeText(realNameAuthActivity, "未获取到认证地址，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The form is swapped for the WebView, which then loads the verification page
                // returned by the server.
                realNameAuthActivity.inputLayout.setVisibility(View.GONE);
                realNameAuthActivity.webView.setVisibility(View.VISIBLE);
                realNameAuthActivity.stageText.setText("请按页面提示完成人脸识别");
                realNameAuthActivity.webView.loadUrl(url);
                return;
            default:
                SearchActivity searchActivity = (SearchActivity) this.target;
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    List list4 = (List) ((BaseResponse) response.body()).getData();
                    if (list4 != null) {
                        // Results are appended, not replaced, so the caller must clear the results
                        // list before a new search to avoid mixing in old entries.
                        searchActivity.searchResults.addAll(list4);
                    }
                }
                searchActivity.showResultOrEmpty();
                return;
        }
    }
}
