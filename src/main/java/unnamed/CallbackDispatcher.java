/*
 * Routes Retrofit replies, location fixes, geocode results and help-task clicks to one of several
 * screens, choosing the behaviour by the integer type given at construction. Each type expects a
 * matching target object: an activity or a holder of one, which the branches cast before touching
 * its views and lists. Most network branches check the HTTP status, a non-null body and the body's
 * success flag before reading its data. When a check fails they fall back to cleared lists, stored
 * preferences or another poll. The shared state lives in the target activities: order lists,
 * search results, polling flags and the payment result.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.HelpShopDetailActivity;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.MyOrderActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.PlatformConfigBean;
import com.tormedor.xinfenuser.bean.WxQrCodeBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements several callback interfaces so one object can be handed to Retrofit, a location
 * source, a geocoder or a task list; the cast of target in each method decides which type values
 * it works with.
 */
public final class CallbackDispatcher implements Callback, GeocodeCallback, LocationCallback2, HelpTaskListener {
    /**
     * Selects the branch in onResponse, onFailure, onError and onLocation; for example 16 serves
     * the order list and 22 the payment status poll. It is final, so one instance keeps one
     * purpose.
     */
    public final int type;
    /**
     * The object each branch casts to a concrete class; if it does not match what the type's
     * branch expects, the cast throws ClassCastException.
     */
    public Object target;

    private final void ignoreFailure(Call call, Throwable e) {}

    @Override
    public void setDefaultRegionLabel() {
        MainActivity activity = ((LocationResultHandler) target).activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity.addressText != null) {
            activity.addressText.setText("六盘水市钟山区");
        }
    }

    @Override
    public void setRegionLabel(String region) {
        MainActivity activity = ((LocationResultHandler) target).activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity.addressText == null) {
            return;
        }
        if (!region.isEmpty()) {
            activity.addressText.setText(region);
        } else {
            activity.addressText.setText("六盘水市钟山区");
        }
    }

    @Override
    public void openTaskChat(HelpTaskBean task) {
        HelpTaskActivity activity = (HelpTaskActivity) target;
        Intent intent = new Intent(activity, HelpChatActivity.class);
        intent.putExtra("task_id", task.getId());
        intent.putExtra("task_title", task.getTitle());
        intent.putExtra("claimer_name", task.getClaimerName());
        intent.putExtra("claimer_phone", task.getClaimerPhone());
        activity.startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        switch (type) {
            case 9:
                ((MapSelectActivity) target).runOnUiThread(new DispatchTask(this, 11, msg));
                break;
            default:
                OrderConfirmActivity act = (OrderConfirmActivity) target;
                Toast.makeText(act, "定位失败，已使用默认位置（六盘水）", Toast.LENGTH_SHORT).show();
                // The fallback coordinates are stored on the activity before reverse geocoding and
                // recomputing totals, the same order a real fix follows in onLocation.
                act.currentLatitude = 26.5912;
                act.currentLongitude = 104.8330;
                act.reverseGeocode(26.5912, 104.8330);
                act.updateTotals();
                break;
        }
    }

    @Override
    public void onLocation(double lat, double lng, String address) {
        switch (type) {
            // GeocodeTask receives longitude before latitude, the reverse of this method's
            // parameter order.
            case 9:
                ((MapSelectActivity) target).runOnUiThread(new GeocodeTask(this, lng, lat, 5));
                break;
            default:
                OrderConfirmActivity act = (OrderConfirmActivity) target;
                // The fix is stored on the activity before reverseGeocode and updateTotals run.
                double dlat = lat;
                double dlng = lng;
                act.currentLatitude = dlat;
                act.currentLongitude = dlng;
                act.reverseGeocode(dlat, dlng);
                act.updateTotals();
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        switch (type) {
            case 2:
                return;
            case 3:
                // The pending goods price is asked again on the next return to the list.
                return;
            case 4: {
                HousekeepingMainActivity act = (HousekeepingMainActivity) this.target;
                Toast.makeText(act, "网络错误", Toast.LENGTH_SHORT).show();
                // Categories and filter are rebuilt even on failure, from whatever allShops
                // already holds.
                HousekeepingMainActivity.setupCategories((HousekeepingMainActivity) act);
                HousekeepingMainActivity.applyFilter((HousekeepingMainActivity) act);
                return;
            }
            case 15: {
                MineActivity act = (MineActivity) this.target;
                // Without a fresh config the shop-entry row follows the last stored
                // third_party_open flag, which defaults to true, so a first launch without network
                // still shows the entry.
                boolean open = ObjectUtils.getBoolean(act, "third_party_open", true);
                View enterLayout = act.layoutShopEnter;
                if (enterLayout != null) {
                    int v = open ? View.VISIBLE : View.GONE;
                    enterLayout.setVisibility(v);
                }
                return;
            }
            case 16: {
                // A failed order load empties the list and the adapter and shows the empty toast;
                // a second toast then carries the exception message.
                MyOrderActivity act = (MyOrderActivity) this.target;
                ((java.util.ArrayList)act.orders).clear();
                act.orderAdapter.setOrders(act.orders);
                act.showEmptyToast();
                MyOrderActivity act2 = (MyOrderActivity) this.target;
                StringBuilder msg = new StringBuilder("加载订单失败：");
                msg.append(e.getMessage());
                Toast.makeText(act2, msg.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 20: {
                // For the order detail refresh a failure is only logged, and the screen keeps the
                // order it already shows.
                e.printStackTrace();
                return;
            }
            case 21: {
                // The pay button is re-enabled and its label restored, so the user can retry after
                // the QR code request fails.
                PayActivity act = (PayActivity) this.target;
                act.payButton.setEnabled(true);
                act.payButton.setText("立即支付");
                PayActivity act2 = (PayActivity) this.target;
                StringBuilder msg2 = new StringBuilder("获取收款码失败: ");
                msg2.append(e.getMessage());
                Toast.makeText(act2, msg2.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 22: {
                // A failed status poll is treated like an unpaid reply: the next poll is
                // scheduled.
                PayWebActivity.scheduleNextPoll((PayWebActivity) this.target);
                return;
            }
            default:
                break;
        }
        // Reached by every type with no case above; the current results are shown as they are, or
        // the empty state.
        SearchActivity searchAct = (SearchActivity) this.target;
        searchAct.showResultOrEmpty();
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (type) {
            case 3: {
                HelpTaskActivity act = (HelpTaskActivity) this.target;
                // The body is read only for a successful HTTP status, and its data must be a JSON
                // object holding the goods details.
                BaseResponse body = response.isSuccessful() ? (BaseResponse) response.body() : null;
                if (act.isFinishing() || body == null || !body.isSuccess() || !(body.getData() instanceof JsonObject)) return;
                JsonObject goods = (JsonObject) body.getData();
                // A missing id reads as 0 and, like any non-positive id, ends the branch before
                // knownIds is touched.
                int taskId = goods.has("id") ? goods.get("id").getAsInt() : 0;
                // A task's goods price is asked about once while the list is open.
                if (taskId <= 0 || !act.knownIds.add(taskId)) return;
                // Both goods amounts are formatted to two decimals with Locale.US, so 12.5 becomes
                // 12.50 with a dot whatever the device locale.
                String title = goods.has("title") ? goods.get("title").getAsString() : "";
                String msg = String.format(Locale.US, "「%s」骑手已买到商品，实付 ¥%.2f（预付 ¥%.2f），请确认",
                        title, HelpTaskActivity.readDouble(act, goods, "goodsReal"),
                        HelpTaskActivity.readDouble(act, goods, "goodsAdvance"));
                new AlertDialog.Builder(act).setTitle("商品价格待确认").setMessage(msg)
                        .setNegativeButton("稍后", null)
                        .setPositiveButton("去确认", (d, w) -> {
                            // The lambda captures taskId, so the detail screen opens for the task
                            // this reply described even if later replies arrive.
                            Intent intent = new Intent(act, HelpTaskDetailActivity.class);
                            intent.putExtra("task_id", taskId);
                            act.startActivity(intent);
                        }).show();
                return;
            }
            case 2: {
                // target is a ShopDetailCallback here; the shop is bound only while its activity
                // is alive and the body reports success.
                HelpShopDetailActivity act = ((ShopDetailCallback) this.target).activity;
                if (!act.isFinishing() && !act.isDestroyed() && response.isSuccessful() && response.body() != null
                        && ((BaseResponse) response.body()).isSuccess()) {
                    HelpShopDetailActivity.bindShop(act, (HelpShopBean) ((BaseResponse) response.body()).getData());
                }
                return;
            }
            case 4: {
                // allShops is cleared before any check, so an error status or a failed body leaves
                // the list empty rather than stale.
                HousekeepingMainActivity act = (HousekeepingMainActivity) this.target;
                ((java.util.ArrayList)act.allShops).clear();
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse body = (BaseResponse) response.body();
                    if (body.isSuccess()) {
                        // data is read as a map whose list entry holds the shops; a missing or
                        // non-list entry adds nothing.
                        Map data = (Map) ((BaseResponse) response.body()).getData();
                        Object list = (data != null) ? data.get("list") : null;
                        if (list instanceof java.util.List) {
                            java.util.List lst = (java.util.List) list;
                            // Each item is converted to a Gson tree and taken as a JsonObject; an
                            // item that is not a JSON object makes getAsJsonObject throw.
                            for (Object item : lst) {
                                ((java.util.ArrayList)act.allShops).add(new Gson().toJsonTree(item).getAsJsonObject());
                            }
                        }
                    }
                }
                // Categories and filtering run after the rebuild, with the new list or an empty
                // one.
                HousekeepingMainActivity.setupCategories((HousekeepingMainActivity) act);
                HousekeepingMainActivity.applyFilter((HousekeepingMainActivity) act);
                return;
            }
            case 15: {
                // The platform config decides whether the shop-entry row is visible; a valid
                // config is also saved, so later failures can reuse it.
                MineActivity act = (MineActivity) this.target;
                BaseResponse body = null;
                if (response.isSuccessful() && response.body() != null) {
                    body = (BaseResponse) response.body();
                }
                if (body != null) {
                    if (body.isSuccess()) {
                        PlatformConfigBean config = (PlatformConfigBean) ((BaseResponse) response.body()).getData();
                        if (config != null) {
                            // The flag is stored before the view is updated, so the fallback below
                            // and in onFailure reads this latest value.
                            ObjectUtils.putBoolean(act, "third_party_open", config.isThirdPartyOpen());
                            boolean open = config.isThirdPartyOpen();
                            View enterLayout = act.layoutShopEnter;
                            if (enterLayout != null) {
                                enterLayout.setVisibility((int)(open ? View.VISIBLE : View.GONE));
                            }
                            return;
                        }
                    }
                }
                // A missing body, a failed flag or a null config ends here and uses the stored
                // flag, which defaults to true.
                MineActivity minePrefsAct = (MineActivity) act;
                boolean open = ObjectUtils.getBoolean(minePrefsAct, "third_party_open", true);
                View enterLayout = act.layoutShopEnter;
                if (enterLayout != null) {
                    enterLayout.setVisibility((int)(open ? View.VISIBLE : View.GONE));
                }
                return;
            }
            case 16: {
                MyOrderActivity act = (MyOrderActivity) this.target;
                try {
                    // A failed status, missing body, failed flag or null data clears both the list
                    // and the adapter instead of keeping old orders.
                    if (!response.isSuccessful() || response.body() == null
                            || !((BaseResponse) response.body()).isSuccess()
                            || ((BaseResponse) response.body()).getData() == null) {
                        ((ArrayList)act.orders).clear();
                        act.orderAdapter.setOrders(act.orders);
                    } else {
                        List orders = (List) ((BaseResponse) response.body()).getData();
                        ((ArrayList)act.orders).clear();
                        // Null entries are skipped; each other order has its status code replaced
                        // with display text before it is added.
                        Iterator iterator = orders.iterator();
                        while (iterator.hasNext()) {
                            OrderBean order = (OrderBean)iterator.next();
                            if (order == null) {
                                continue;
                            }

                            String status = order.getOrderStatus();
                            // Only a non-empty status is translated to its display text.
                            if (status != null && !status.isEmpty()) {
                                String mapped;
                                // Two pairs of codes share a label: waiting_pickup and picked, and
                                // canceled and cancelled. An unknown code is shown as it is.
                                switch (status) {
                                    case "waiting_payment":
                                        mapped = "待支付";
                                        break;
                                    case "wait_merchant":
                                        mapped = "待商家接单";
                                        break;
                                    case "accepted":
                                        mapped = "待拣货";
                                        break;
                                    case "preparing":
                                        mapped = "待出餐";
                                        break;
                                    case "waiting_pickup":
                                    case "picked":
                                        mapped = "骑手取餐";
                                        break;
                                    case "waiting_rider":
                                        mapped = "待骑手接单";
                                        break;
                                    case "delivering":
                                        mapped = "配送中";
                                        break;
                                    case "completed":
                                        mapped = "已完成";
                                        break;
                                    case "canceled":
                                    case "cancelled":
                                        mapped = "已取消";
                                        break;
                                    default:
                                        mapped = status;
                                }

                                order.setOrderStatus(mapped);
                            }
                            // status still holds the raw code, so an order without a server status
                            // keeps it there; for example picked stays in serverStatus while
                            // orderStatus becomes the rider pickup text.
                            if (order.getServerStatus() == null || order.getServerStatus().isEmpty()) {
                                order.setServerStatus(status);
                            }
                            ((ArrayList)act.orders).add(order);
                        }
                        act.orderAdapter.setOrders(act.orders);
                    }

                    // The empty toast helper runs after both outcomes of the check above, and
                    // again on the exception path below.
                    act.showEmptyToast();
                    return;
                } catch (Exception e) {
                    // Any exception while converting, such as a list element of another class,
                    // leaves an empty list rather than a partial one.
                    e.printStackTrace();
                    ((ArrayList)act.orders).clear();
                    act.orderAdapter.setOrders(act.orders);
                    act.showEmptyToast();
                    return;
                }
            }
            case 20: {
                // Merges a fresh copy of the order into the one the detail screen holds rather
                // than replacing that object.
                OrderDetailActivity act = (OrderDetailActivity) this.target;
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    OrderBean order = (OrderBean) ((BaseResponse) response.body()).getData();
                    if (order != null) {
                        // The old cancel decision is read before the merge overwrites it, so the
                        // toasts below fire only when the decision changes.
                        String oldCancelDecision = act.order.getCancelDecision();
                        // Text fields are copied only when non-empty, so a reply missing a field
                        // keeps the displayed value; remark is copied whenever it is non-null, so
                        // an empty remark clears it.
                        if (order.getAddress() != null && !order.getAddress().isEmpty()) {
                            act.order.setAddress(order.getAddress());
                        }
                        if (order.getReceiverName() != null && !order.getReceiverName().isEmpty()) {
                            act.order.setReceiverName(order.getReceiverName());
                        }
                        if (order.getReceiverPhone() != null && !order.getReceiverPhone().isEmpty()) {
                            act.order.setReceiverPhone(order.getReceiverPhone());
                        }
                        if (order.getCreateTimeStr() != null && !order.getCreateTimeStr().isEmpty()) {
                            act.order.setCreateTimeStr(order.getCreateTimeStr());
                        }
                        if (order.getOrderNo() != null && !order.getOrderNo().isEmpty()) {
                            act.order.setOrderNo(order.getOrderNo());
                        }
                        if (order.getRemark() != null) {
                            act.order.setRemark(order.getRemark());
                        }
                        if (order.getRiderPhone() != null && !order.getRiderPhone().isEmpty()) {
                            act.order.setRiderPhone(order.getRiderPhone());
                        }
                        if (order.getOrderStatus() != null && !order.getOrderStatus().isEmpty()) {
                            act.order.setOrderStatus(order.getOrderStatus());
                        }
                        if (order.getServerStatus() != null && !order.getServerStatus().isEmpty()) {
                            act.order.setServerStatus(order.getServerStatus());
                        }
                        // The ready and cancel flags and the cancel fields are always overwritten,
                        // even with null, so they follow the latest reply.
                        act.order.setMerchantReady(order.isMerchantReady());
                        act.order.setServerCanCancel(order.isServerCanCancel());
                        act.order.setCancelDecision(order.getCancelDecision());
                        act.order.setCancelReason(order.getCancelReason());
                        act.order.setCancelBlockReason(order.getCancelBlockReason());

                        // Example: an old decision of null and a new one of approved shows the
                        // refund toast once; a later reply still saying approved shows nothing.
                        if (!"approved".equals(oldCancelDecision) && "approved".equals(order.getCancelDecision())) {
                            StringBuilder approveMessage = new StringBuilder("商家同意取消，退款¥");
                            // The refund amount is formatted with two decimals, so 8.5 shows as
                            // 8.50.
                            approveMessage.append(String.format(Locale.CHINA, "%.2f", Double.valueOf(order.getRefundAmount())));
                            approveMessage.append("原路退回");
                            Toast.makeText(act, approveMessage.toString(), Toast.LENGTH_LONG).show();
                        }
                        if (!"rejected".equals(oldCancelDecision) && "rejected".equals(order.getCancelDecision())) {
                            Toast.makeText(act, "商家拒绝取消，订单继续配送", Toast.LENGTH_LONG).show();
                        }
                        // The dish list is kept unless the reply carries a non-empty one.
                        if (order.getDishList() != null && !order.getDishList().isEmpty()) {
                            act.order.setDishList(order.getDishList());
                        }
                        // The follow-up step is posted to the UI thread as DispatchRunnable code
                        // 22 with this dispatcher.
                        act.runOnUiThread(new DispatchRunnable(22, this));
                    }
                }
                return;
            }
            case 21: {
                PayActivity act = (PayActivity) this.target;
                // The button is restored first, whatever the reply holds.
                act.payButton.setEnabled(true);
                act.payButton.setText("立即支付");
                // The dialog opens only when the data carries a non-empty QR code string;
                // otherwise the user is told that no payment code is set and to choose another
                // method.
                if (response.body() != null && ((BaseResponse)response.body()).getData() != null && ((WxQrCodeBean)((BaseResponse)response.body()).getData()).getWxQrCode() != null && !((WxQrCodeBean)((BaseResponse)response.body()).getData()).getWxQrCode().isEmpty()) {
                    String qrUrl = ((WxQrCodeBean)((BaseResponse)response.body()).getData()).getWxQrCode();
                    ((WxQrCodeBean)((BaseResponse)response.body()).getData()).getShopName();
                    android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder((Context)act);
                    View qrDialogView = act.getLayoutInflater().inflate(R.layout.dialog_wx_qr_pay, null);
                    builder2.setView(qrDialogView);
                    AlertDialog qrDialog = builder2.create();
                    TextView dialogTitle = (TextView)qrDialogView.findViewById(R.id.tv_dialog_title);
                    TextView dialogAmount = (TextView)qrDialogView.findViewById(R.id.tv_dialog_amount);
                    ImageView qrImage = (ImageView)qrDialogView.findViewById(R.id.iv_dialog_qr);
                    TextView done = (TextView)qrDialogView.findViewById(R.id.tv_pay_done);
                    TextView cancel = (TextView)qrDialogView.findViewById(R.id.tv_dialog_cancel);
                    dialogTitle.setText("请用微信扫码支付");
                    StringBuilder amountText = new StringBuilder("应付金额：¥");
                    // act.amount is boxed as a Float and shown with two decimals in the device
                    // locale.
                    amountText.append(String.format("%.2f", Float.valueOf(act.amount)));
                    dialogAmount.setText(amountText.toString());
                    String qrUrlFinal;
                    // A code value not starting with http is treated as a path and prefixed with a
                    // fixed base host before Glide loads it.
                    if (!qrUrl.startsWith("http")) {
                        qrUrlFinal = "https://pay.example" + qrUrl;
                    } else {
                        qrUrlFinal = qrUrl;
                    }
                    Glide.with(act).load(qrUrlFinal).into(qrImage);
                    // The done and cancel buttons each receive a listener holding this dialog; the
                    // done one also gets the activity and code 18.
                    done.setOnClickListener(new ClickActionListener(act, 18, qrDialog));
                    cancel.setOnClickListener(new DialogDismissListener(qrDialog, 1));
                    qrDialog.show();
                } else {
                    Toast.makeText((Context)act, "商家尚未设置收款码，请选择其他方式", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 22: {
                // paid stays false and tradeNo stays empty unless a successful reply says
                // otherwise.
                JsonObject data = null;
                boolean paid = false;
                String tradeNo = "";
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    data = (JsonObject) ((BaseResponse) response.body()).getData();
                    if (data != null) {
                        // paid must be present and true; a missing key counts as unpaid and leads
                        // to another poll.
                        if (data.has("paid") && data.get("paid").getAsBoolean()) {
                            paid = true;
                        }
                        if (data.has("tradeNo")) {
                            tradeNo = data.get("tradeNo").getAsString();
                        }
                    }
                }
                PayWebActivity act = (PayWebActivity) this.target;
                if (paid) {
                    // paymentDone stops a second paid reply from finishing the screen twice;
                    // polling is stopped and pending poll callbacks are removed before the result
                    // is set.
                    if (!act.paymentDone) {
                        act.paymentDone = true;
                        act.polling = false;
                        act.mainHandler.removeCallbacks(act.pollRunnable);
                        Toast.makeText((Context) act, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent result = new Intent();
                        result.putExtra("tradeNo", tradeNo);
                        // -1 is Activity.RESULT_OK, returned with the trade number so the caller
                        // can record it.
                        act.setResult(-1, result);
                        act.finish();
                    }
                } else {
                    // An unpaid or failed reply schedules the next poll, as onFailure does.
                    PayWebActivity.scheduleNextPoll((PayWebActivity) act);
                }
                return;
            }
            default: {
                SearchActivity act = (SearchActivity) this.target;
                // Results change only when the reply succeeds with non-null data; otherwise the
                // previous list is shown again.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    java.util.List data = (java.util.List) ((BaseResponse) response.body()).getData();
                    if (data != null) {
                        // Searches overlap while typing; each reply replaces the results.
                        act.searchResults.clear();
                        ((java.util.ArrayList)act.searchResults).addAll(data);
                    }
                }
                act.showResultOrEmpty();
                return;
            }
        }
    }

    /**
     * Stores the branch selector and its target; neither is checked here, so a mismatch shows up
     * only when a callback casts target.
     */
    public CallbackDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
