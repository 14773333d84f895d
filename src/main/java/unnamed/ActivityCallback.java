/*
 * Handles the Retrofit responses and failures for the help-task detail screen. The action code
 * chosen at construction decides which request an instance belongs to. Action 0 renders a freshly
 * loaded task into the activity's views and picks the bottom-bar buttons, and 1 opens the payment
 * page. Actions 2, 3 and 4 report cancel, goods-amount confirmation and completion, and any other
 * code is a generic operation. All state lives in the HelpTaskDetailActivity: rendering writes its
 * view fields and task, and successful actions call its loadDetail.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivityCallback implements Callback {
    /**
     * Picks the branch in both onFailure and onResponse; 0 to 4 have their own branches and every
     * other value falls to default.
     */
    public final int action;
    public final HelpTaskDetailActivity activity;

    public ActivityCallback(HelpTaskDetailActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        String message;
        switch (this.action) {
            case 0:
                // A failed load only shows a toast; the screen keeps whatever it displayed before.
                Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                HelpTaskDetailActivity activity = this.activity;
                // Re-enables finishButton so the payment can be retried; the matching response
                // branch does the same on every outcome.
                activity.finishButton.setEnabled(true);
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                activity = this.activity;
                message = th.getMessage();
                // Falls back to the exception's class name when it carries no message, so a bare
                // SocketTimeoutException shows its simple name after the prefix.
                if (message == null) {
                    message = th.getClass().getSimpleName();
                }
                Toast.makeText(activity, "确认失败：" + message, Toast.LENGTH_LONG).show();
                return;
            case 4:
                Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            default:
                activity = this.activity;
                message = th.getMessage();
                if (message == null) {
                    message = th.getClass().getSimpleName();
                }
                Toast.makeText(activity, "操作失败：" + message, Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        HelpTaskDetailActivity activity;
        String payUrl;
        String tradeNo;
        boolean canCancel;
        boolean delivering;
        switch (this.action) {
            case 0:
                // All four checks must pass: HTTP success, a body, the body's own success flag,
                // and non-null data. Otherwise one short toast appears and the views keep their
                // previous content.
                if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess() || ((BaseResponse) response.body()).getData() == null) {
                    Toast.makeText(this.activity, "加载失败", Toast.LENGTH_SHORT).show();
                } else {
                    HelpTaskDetailActivity screen = this.activity;
                    // Replaces the task the activity holds; the listeners created below and later
                    // actions read this field.
                    screen.task = (HelpTaskBean) ((BaseResponse) response.body()).getData();

                    String status = screen.task.getStatus();
                    // Any status outside the four known values, null included, gets the last
                    // label.
                    String statusLabel = "open".equals(status) ? "待接单" : "waiting_payment".equals(status) ? "待支付" : "claimed".equals(status) ? "已接单" : "done".equals(status) ? "已完成" : "已取消";

                    screen.statusText.setText(statusLabel);
                    screen.titleText.setText(screen.task.getTitle());

                    if (screen.task.getOrderNo() == null || screen.task.getOrderNo().isEmpty()) {
                        screen.orderNoText.setText("");
                    } else {
                        screen.orderNoText.setText("订单号：" + screen.task.getOrderNo());
                    }

                    double reward = screen.task.getReward();
                    long whole = (long) reward;
                    // Whole rewards print without decimals. For example, 12.0 casts to 12 and
                    // compares equal, giving ¥12, while 12.5 casts to 12, differs, and prints
                    // ¥12.50.
                    if (reward == whole) {
                        screen.rewardText.setText("¥" + whole);
                    } else {
                        screen.rewardText.setText("¥" + String.format("%.2f", Double.valueOf(reward)));
                    }
                    String payMethod = screen.task.getPayMethod();
                    // No pay method hides the view; the two known codes get labels and any other
                    // value is shown as sent.
                    if (payMethod == null || payMethod.isEmpty()) {
                        screen.payMethodText.setVisibility(View.GONE);
                    } else {
                        screen.payMethodText.setVisibility(View.VISIBLE);
                        if ("wechat".equals(payMethod)) {
                            screen.payMethodText.setText("微信支付");
                        } else if ("alipay".equals(payMethod)) {
                            screen.payMethodText.setText("支付宝");
                        } else {
                            screen.payMethodText.setText(payMethod);
                        }
                    }
                    String finishCode = screen.task.getFinishCode();
                    if (finishCode == null || finishCode.isEmpty()) {
                        screen.finishCodeLayout.setVisibility(View.GONE);
                    } else {
                        screen.finishCodeLayout.setVisibility(View.VISIBLE);
                        screen.finishCodeText.setText(finishCode);
                    }

                    boolean claimedOrDone = "claimed".equals(status) || "done".equals(status);
                    // The claimer block needs a claimed or done status and a positive claimer id;
                    // a missing name gets a default label.
                    if (!claimedOrDone || screen.task.getClaimerId() <= 0) {
                        screen.claimerLayout.setVisibility(View.GONE);
                    } else {
                        screen.claimerLayout.setVisibility(View.VISIBLE);
                        screen.claimerNameText.setText(screen.task.getClaimerName() == null ? "接单者" : screen.task.getClaimerName());
                        String claimerPhone = screen.task.getClaimerPhone();
                        if (claimerPhone == null || claimerPhone.isEmpty()) {
                            screen.claimerPhoneText.setVisibility(View.GONE);
                        } else {
                            screen.claimerPhoneText.setText("\uD83D\uDCDE " + claimerPhone);
                            screen.claimerPhoneText.setVisibility(View.VISIBLE);
                        }
                    }

                    screen.categoryText.setText(screen.task.getCategory());

                    String description = screen.task.getDescription();
                    if (description == null || description.isEmpty()) {
                        description = "（无描述）";
                    }
                    screen.descText.setText(description);


                    List<String> photos = screen.task.getPhotos();
                    ViewGroup viewGroup = screen.findViewById(R.id.layout_photos);
                    // If the layout has no photo container, the whole photo section, including the
                    // scroller, is left untouched.
                    if (viewGroup != null) {
                        // Clearing first keeps a reload from appending a second set of thumbnails
                        // after the previous ones.
                        viewGroup.removeAllViews();
                        View photoScroll = screen.findViewById(R.id.hs_photos);
                        if (photos != null && !photos.isEmpty()) {
                            photoScroll.setVisibility(View.VISIBLE);
                            float density = screen.getResources().getDisplayMetrics().density;
                            // Thumbnails are 96dp squares with an 8dp gap, converted by screen
                            // density; at density 3.0 that is 288px with a 24px margin.
                            int size = (int) (96.0f * density);
                            int margin = (int) (density * 8.0f);
                            // photo paths are appended to the base address without its trailing slash
                            String baseUrl = "https://host.example/".replaceAll("/$", "");
                            for (String photo : photos) {
                                ImageView imageView = new ImageView(screen);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                                lp.rightMargin = margin;
                                imageView.setLayoutParams(lp);
                                try {
                                    com.bumptech.glide.Glide.with(screen).load(baseUrl + photo).centerCrop().into(imageView);
                                } catch (Exception ignored) {
                                    // the image view is still added, just left empty
                                }
                                viewGroup.addView(imageView);
                            }
                        } else {
                            // A null or empty photo list hides the scroller instead.
                            photoScroll.setVisibility(View.GONE);
                        }
                    }
                    String address = screen.task.getAddress();
                    String deliveryAddress = screen.task.getDeliveryAddress();
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    if (address == null || address.isEmpty() || deliveryAddress == null || deliveryAddress.isEmpty()) {
                        // With both addresses present, two coloured lines are built. Otherwise a
                        // single line is built: delivery if it exists, else pickup, where the
                        // default text replaces only a null address.
                        if (deliveryAddress == null || deliveryAddress.isEmpty()) {
                            if (address == null) {
                                address = "未填写";
                            }
                            String pickupLine = "📍 取货：" + address;
                            ssb.append(pickupLine);
                            ssb.setSpan(new ForegroundColorSpan(-11751600), 0, pickupLine.length(), 33);
                        } else {
                            String deliveryLine = "🎯 到达：" + deliveryAddress;
                            ssb.append(deliveryLine);
                            ssb.setSpan(new ForegroundColorSpan(-14575885), 0, deliveryLine.length(), 33);
                        }
                    } else {
                        String pickupLine = "📍 取货：" + address + "\n";
                        String deliveryLine = "🎯 到达：" + deliveryAddress;
                        ssb.append(pickupLine);
                        ssb.setSpan(new ForegroundColorSpan(-11751600), 0, pickupLine.length(), 33);
                        // Records where the delivery text starts so its colour span covers only
                        // that line; the pickup span already ends after the newline.
                        int length = ssb.length();
                        ssb.append(deliveryLine);
                        ssb.setSpan(new ForegroundColorSpan(-14575885), length, ssb.length(), 33);
                    }
                    screen.addressText.setText(ssb);

                    String startTime = screen.task.getExpectStartTime();
                    String endTime = screen.task.getExpectEndTime();
                    // The expected time is shown only when both ends are present, otherwise
                    // cleared.
                    if (startTime == null || startTime.isEmpty() || endTime == null || endTime.isEmpty()) {
                        screen.expectTimeText.setText("");
                    } else {
                        screen.expectTimeText.setText("期望完成时间：今天 " + startTime + " - " + endTime);
                    }
                    String notFilled = "未填写";
                    String contactPhone = screen.task.getContactPhone();
                    if (contactPhone == null || contactPhone.isEmpty()) {
                        contactPhone = notFilled;
                    }
                    screen.phoneText.setText(contactPhone);
                    screen.createTimeText.setText(screen.task.getCreateTime());

                    delivering = "claimed".equals(status) && "delivering".equals(screen.task.getPhase());
                    // Cancel is offered only on the user's own task while it is open, waiting for
                    // payment, or claimed but not yet delivering. A claimed task with phase
                    // delivering yields false.
                    if (!screen.task.isMine() || (!"open".equals(status) && !"waiting_payment".equals(status) && !("claimed".equals(status) && !delivering))) {
                        canCancel = false;
                    } else {
                        canCancel = true;
                    }
                    // Both action buttons are hidden first so none left over from an earlier
                    // render stays visible; the branches below re-show only what they need.
                    screen.finishButton.setVisibility(View.GONE);
                    View reject = screen.rejectButton;
                    if (reject != null) {
                        reject.setVisibility(View.GONE);
                    }
                    // Three exclusive bottom-bar modes follow: the owner still has to pay, a goods
                    // amount is pending, or the plain status-based layout.
                    if ("waiting_payment".equals(status) && screen.task.isMine()) {
                        // The pay label adds goods advance and reward, so 20 plus 5 gives ¥25.00.
                        // A total of zero or less drops the amount, and Locale.US keeps a dot as
                        // the decimal separator.
                        double total = screen.task.getGoodsAdvance() + screen.task.getReward();
                        screen.finishButton.setVisibility(View.VISIBLE);
                        screen.finishButton.setText(total > 0.0d ? String.format(Locale.US, "立即支付 ¥%.2f", Double.valueOf(total)) : "立即支付");
                        screen.finishButton.setOnClickListener(new ActionClickListener(screen, 10));
                        screen.bottomLayout.setVisibility(View.VISIBLE);
                        screen.chatButton.setVisibility(View.GONE);
                        screen.cancelButton.setVisibility(View.VISIBLE);
                        screen.cancelButton.setOnClickListener(new ActionClickListener(screen, 0));
                    } else if ("pending".equals(screen.task.getGoodsStatus())) {
                        screen.finishButton.setVisibility(View.VISIBLE);

                        TextView textView = screen.finishButton;
                        Locale locale = Locale.US;
                        double real = screen.task.getGoodsReal();
                        textView.setText(String.format(locale, "同意金额 ¥%.2f", Double.valueOf(real)));
                        screen.finishButton.setOnClickListener(new ActionClickListener(screen, 1));
                        View rejectView = screen.rejectButton;
                        if (rejectView != null) {
                            rejectView.setVisibility(View.VISIBLE);
                            int left = screen.task.getGoodsRejectLeft();
                            // With one rejection or fewer left, the button switches to the
                            // settle-at-final-price label; otherwise it shows the count, so 3
                            // gives 拒绝金额(3次).
                            screen.rejectButton.setText(left <= 1 ? "按最终价成交" : "拒绝金额(" + left + "次)");
                            screen.rejectButton.setOnClickListener(new ActionClickListener(screen, 2));
                        }
                        screen.bottomLayout.setVisibility(View.VISIBLE);
                        screen.chatButton.setVisibility(View.VISIBLE);
                        HelpTaskBean helpTaskBean = screen.task;
                        if (helpTaskBean != null && "pending".equals(helpTaskBean.getGoodsStatus())) {
                            // the confirmation dialog is shown only once per task
                            if (screen.selectedState != screen.task.getId()) {
                                // The id is stored before the dialog opens, so any later render of
                                // the same task, such as after loadDetail, matches and skips it.
                                screen.selectedState = screen.task.getId();
                                String message = String.format(locale, "骑手已提交实际货款 ¥%.2f\n预付款 ¥%.2f   ·   配送费 ¥%.2f\n\n同意后从预付款里结算，骑手才能继续取货。", Double.valueOf(screen.task.getGoodsReal()), Double.valueOf(screen.task.getGoodsAdvance()), Double.valueOf(screen.task.getReward()));
                                // The dialog cannot be dismissed by back or an outside touch. The
                                // null listener on the later button just closes it, leaving the
                                // on-screen buttons to act.
                                new AlertDialog.Builder(screen).setTitle("货款待你确认").setMessage(message).setCancelable(false).setPositiveButton("同意金额", new DialogClickListener(screen, 2)).setNeutralButton("拒绝金额", new DialogClickListener(screen, 3)).setNegativeButton("稍后处理", null).show();
                            }
                        }
                    } else {
                        View linearLayout = screen.bottomLayout;
                        // Claimed or done tasks show the bar with chat, and a cancelable task
                        // shows it without chat. Otherwise the bar is hidden.
                        if (claimedOrDone) {
                            linearLayout.setVisibility(View.VISIBLE);
                            screen.chatButton.setVisibility(View.VISIBLE);
                        } else if (canCancel) {
                            linearLayout.setVisibility(View.VISIBLE);
                            screen.chatButton.setVisibility(View.GONE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                        screen.cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                        if (canCancel) {
                            // The listener is set only when the button is visible, so a hidden
                            // cancel button keeps whatever listener it had.
                            screen.cancelButton.setOnClickListener(new ActionClickListener(screen, 3));
                        }
                    }
                }
                break;
            case 1:
                activity = this.activity;
                // Re-enabled before any check so every response path, success or failure, frees
                // the button.
                activity.finishButton.setEnabled(true);

                // Read before validation; a missing body leaves doc null, which the check below
                // treats as failure.
                JsonObject doc = (response.body() != null ? (JsonObject) ((BaseResponse) response.body()).getData() : null);
                if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess() || doc == null) {
                    Toast.makeText(activity, "打开支付失败：" + (response.body() != null && ((BaseResponse) response.body()).getMsg() != null ? ((BaseResponse) response.body()).getMsg() : "没有拿到支付地址"), Toast.LENGTH_LONG).show();
                    break;
                } else {
                    String outTradeNo = "";

                    // A paid flag that is present, not JSON null and true means no page is opened:
                    // the user is told and the detail reloads. An absent or null flag counts as
                    // unpaid.
                    if (doc.has("paid") && !(doc.get("paid") instanceof JsonNull) && doc.get("paid").getAsBoolean()) {
                        Toast.makeText(activity, "这笔订单已支付", Toast.LENGTH_SHORT).show();
                        activity.loadDetail();
                        return;
                    }
                    // An absent or JSON-null payUrl becomes empty and ends in the same failure
                    // toast; a missing trade number is sent as an empty string.
                    if (doc.has("payUrl") && !(doc.get("payUrl") instanceof JsonNull)) {
                        payUrl = doc.get("payUrl").getAsString();
                    } else {
                        payUrl = "";
                    }
                    if (doc.has("outTradeNo") && !(doc.get("outTradeNo") instanceof JsonNull)) {
                        tradeNo = doc.get("outTradeNo").getAsString();
                    } else {
                        tradeNo = outTradeNo;
                    }
                    if (payUrl == null || payUrl.isEmpty()) {
                        Toast.makeText(activity, "打开支付失败：" + (response.body() != null && ((BaseResponse) response.body()).getMsg() != null ? ((BaseResponse) response.body()).getMsg() : "没有拿到支付地址"), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        // Opens the payment page with the URL, the trade number and a fixed title
                        // passed as extras.
                        Intent intent = new Intent(activity, PayWebActivity.class);
                        intent.putExtra("pay_url", payUrl);
                        intent.putExtra("out_trade_no", tradeNo);
                        intent.putExtra("pay_title", "支付宝付款");
                        activity.startActivityForResult(intent, 3001);
                    }
                }
                break;
            case 2:
                if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) {
                    // The default text is used only when there is no body; with a body, the
                    // server's message is shown as is.
                    Toast.makeText(this.activity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "取消失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "订单已取消", Toast.LENGTH_SHORT).show();
                    activity = this.activity;
                    activity.loadDetail();
                }
                break;
            case 3:
                if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) {
                    String msg = response.body() != null ? ((BaseResponse) response.body()).getMsg() : null;
                    activity = this.activity;
                    // A missing or blank server message is replaced with the HTTP code, so a 500
                    // response shows 确认失败（HTTP 500）.
                    if (msg == null || msg.trim().isEmpty()) {
                        msg = "确认失败（HTTP " + response.code() + "）";
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this.activity, "已确认，货款已扣，余款自动退回", Toast.LENGTH_LONG).show();
                    activity = this.activity;
                    activity.loadDetail();
                }
                break;
            case 4:
                if (!response.isSuccessful() || response.body() == null || !((BaseResponse) response.body()).isSuccess()) {
                    Toast.makeText(this.activity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "操作失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, "已确认完成", Toast.LENGTH_SHORT).show();
                    activity = this.activity;
                    activity.loadDetail();
                }
                break;
            default:
                // Any HTTP-successful response with a body shows the server message, but only a
                // body flagged successful triggers the reload.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(this.activity, ((BaseResponse) response.body()).getMsg(), Toast.LENGTH_LONG).show();
                    if (((BaseResponse) response.body()).isSuccess()) {
                        activity = this.activity;
                        activity.loadDetail();
                    }
                } else {
                    String msg = response.body() != null ? ((BaseResponse) response.body()).getMsg() : null;
                    activity = this.activity;
                    // Uses the same blank-message fallback as action 3, with the generic prefix.
                    if (msg == null || msg.trim().isEmpty()) {
                        msg = "操作失败（HTTP " + response.code() + "）";
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
