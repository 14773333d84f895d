/*
 * Retrofit callback for the help-task detail screen, where mode chooses which response it handles:
 * 0 renders a loaded task, 1 reports a cancel result, and any other value reports a completion
 * confirmation. Mode 0 first stores the returned HelpTaskBean in the activity's task field, and
 * every later step and the cancel listener read from that field. The other modes call the
 * activity's loadDetail on success so the screen is redrawn from fresh data; on failure they toast
 * the server message or a fixed fallback.
 */
package unnamed;

import android.view.View;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HelpTaskCallback implements Callback {
    /**
     * Fixed at construction, and the same value drives both onFailure and onResponse, so one
     * instance serves one kind of request.
     */
    public final int mode;
    public final HelpTaskDetailActivity activity;

    public HelpTaskCallback(HelpTaskDetailActivity helpTaskDetailActivity, int i) {
        this.mode = i;
        this.activity = helpTaskDetailActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        int mode = this.mode;
        HelpTaskDetailActivity helpTaskDetailActivity = this.activity;
        // Every mode shows the same short toast on failure.
        switch (mode) {
            case 0:
                Toast.makeText(helpTaskDetailActivity, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(helpTaskDetailActivity, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(helpTaskDetailActivity, "网络错误", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int mode = this.mode;
        HelpTaskDetailActivity helpTaskDetailActivity = this.activity;
        switch (mode) {
            case 0:
                // All four checks must pass: HTTP success, a non-null body, the body's own success
                // flag and non-null data. Otherwise only a load-failure toast is shown and the
                // previous screen content stays.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess() && ((BaseResponse) response.body()).getData() != null) {
                    // The assignment happens before status is read, so every status-driven step
                    // below uses the newly loaded task rather than an older one.
                    String status = (helpTaskDetailActivity.task = (HelpTaskBean) ((BaseResponse) response.body()).getData()).getStatus();
                    // Reused later to gate the claimer section and to choose the bottom bar with
                    // the chat button.
                    boolean claimedOrDone = "claimed".equals(status) || "done".equals(status);
                    // This default text covers every status other than open, claimed, done and
                    // waiting_payment, including null.
                    String statusText = "\u5df2\u53d6\u6d88";
                    if ("open".equals(status)) {
                        statusText = "\u5f85\u63a5\u5355";
                    } else if ("claimed".equals(status)) {
                        statusText = "\u5df2\u63a5\u5355";
                    } else if ("done".equals(status)) {
                        statusText = "\u5df2\u5b8c\u6210";
                    } else if ("waiting_payment".equals(status)) {
                        statusText = "待支付";
                    }
                    helpTaskDetailActivity.statusView.setText(statusText);
                    helpTaskDetailActivity.titleView.setText(((HelpTaskBean) ((BaseResponse) response.body()).getData()).getTitle());
                    // Setting empty text in the else branch matters because a reload onto the same
                    // views would otherwise leave an earlier order number visible.
                    if (helpTaskDetailActivity.task.getOrderNo() != null && !helpTaskDetailActivity.task.getOrderNo().isEmpty()) {
                        helpTaskDetailActivity.orderNoView.setText("\u8ba2\u5355\u53f7\uff1a" + helpTaskDetailActivity.task.getOrderNo());
                    } else {
                        helpTaskDetailActivity.orderNoView.setText("");
                    }
                    double reward = helpTaskDetailActivity.task.getReward();
                    // The long cast truncates, so the equality holds only when the reward has no
                    // fraction. For example, 12.0 prints as the prefix plus 12, while 12.5 falls
                    // to the two-decimal format and prints the prefix plus 12.50.
                    long rewardWhole = (long) reward;
                    TextView textView = helpTaskDetailActivity.rewardView;
                    if (reward == rewardWhole) {
                        textView.setText("\u00a5" + rewardWhole);
                    } else {
                        textView.setText("\u00a5".concat(String.format("%.2f", Double.valueOf(reward))));
                    }
                    String payMethod = helpTaskDetailActivity.task.getPayMethod();
                    // "wechat" and "alipay" map to fixed labels; any other value is shown as
                    // received.
                    if (payMethod == null || payMethod.isEmpty()) {
                        helpTaskDetailActivity.payMethodView.setVisibility(View.GONE);
                    } else {
                        helpTaskDetailActivity.payMethodView.setVisibility(View.VISIBLE);
                        if ("wechat".equals(payMethod)) {
                            helpTaskDetailActivity.payMethodView.setText("\u5fae\u4fe1\u652f\u4ed8");
                        } else if ("alipay".equals(payMethod)) {
                            helpTaskDetailActivity.payMethodView.setText("\u652f\u4ed8\u5b9d");
                        } else {
                            helpTaskDetailActivity.payMethodView.setText(payMethod);
                        }
                    }
                    String finishCode = helpTaskDetailActivity.task.getFinishCode();
                    // Hidden when empty so a task without a finish code shows no blank row; a
                    // later load that has one makes the row visible again.
                    if (finishCode == null || finishCode.isEmpty()) {
                        helpTaskDetailActivity.finishCodeLayout.setVisibility(View.GONE);
                    } else {
                        helpTaskDetailActivity.finishCodeLayout.setVisibility(View.VISIBLE);
                        helpTaskDetailActivity.finishCodeView.setText(finishCode);
                    }
                    // The claimer block needs both a claimed or done status and a positive claimer
                    // id. A null name falls back to a fixed label, but an empty name is shown as
                    // empty.
                    if (claimedOrDone && helpTaskDetailActivity.task.getClaimerId() > 0) {
                        helpTaskDetailActivity.claimerLayout.setVisibility(View.VISIBLE);
                        helpTaskDetailActivity.claimerNameView.setText(helpTaskDetailActivity.task.getClaimerName() == null ? "\u63a5\u5355\u8005" : helpTaskDetailActivity.task.getClaimerName());
                        String claimerPhone = helpTaskDetailActivity.task.getClaimerPhone();
                        // The phone line is hidden separately, so a claimer can be shown without a
                        // phone.
                        if (claimerPhone == null || claimerPhone.isEmpty()) {
                            helpTaskDetailActivity.claimerPhoneView.setVisibility(View.GONE);
                        } else {
                            helpTaskDetailActivity.claimerPhoneView.setText("📞 ".concat(claimerPhone));
                            helpTaskDetailActivity.claimerPhoneView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        helpTaskDetailActivity.claimerLayout.setVisibility(View.GONE);
                    }
                    helpTaskDetailActivity.categoryView.setText(helpTaskDetailActivity.task.getCategory());
                    helpTaskDetailActivity.descView.setText((helpTaskDetailActivity.task.getDescription() == null || helpTaskDetailActivity.task.getDescription().isEmpty()) ? "（无描述）" : helpTaskDetailActivity.task.getDescription());
                    List<String> photos = helpTaskDetailActivity.task.getPhotos();
                    // If the photo container is not in the layout, the whole photo step is
                    // skipped. Otherwise removeAllViews runs before adding, so each reload
                    // replaces the thumbnails instead of appending duplicates.
                    LinearLayout linearLayout = (LinearLayout) helpTaskDetailActivity.findViewById(R.id.layout_photos);
                    if (linearLayout != null) {
                        linearLayout.removeAllViews();
                        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) helpTaskDetailActivity.findViewById(R.id.hs_photos);
                        if (photos == null || photos.isEmpty()) {
                            horizontalScrollView.setVisibility(View.GONE);
                        } else {
                            horizontalScrollView.setVisibility(View.VISIBLE);
                            // Thumbnail size and gap are given in dp and scaled by display
                            // density. At density 2.0 each image is 192 px square with a 16 px
                            // right margin, and the int casts truncate any fractional pixels.
                            float density = helpTaskDetailActivity.getResources().getDisplayMetrics().density;
                            int size = (int) (96.0f * density);
                            int margin = (int) (density * 8.0f);
                            // The regex strips one trailing slash from the base and each photo
                            // value is appended as is, so a value beginning with a slash yields
                            // exactly one slash between them.
                            String baseUrl = "https://photos.example/".replaceAll("/$", "");
                            for (String photo : photos) {
                                ImageView imageView = new ImageView(helpTaskDetailActivity);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                                layoutParams.rightMargin = margin;
                                imageView.setLayoutParams(layoutParams);
                                // Any exception thrown while starting the image load is ignored,
                                // so the ImageView is still added to the strip without an image
                                // request.
                                try {
                                    ((GlideRequestBuilder) com.bumptech.glide.a.b(helpTaskDetailActivity).c(helpTaskDetailActivity).m(baseUrl + photo).b()).into(imageView);
                                } catch (Exception ignored) {
                                }
                                linearLayout.addView(imageView);
                            }
                        }
                    }
                    String address = helpTaskDetailActivity.task.getAddress();
                    String deliveryAddress = helpTaskDetailActivity.task.getDeliveryAddress();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    // There are three outcomes. With both addresses, the pickup line, a newline
                    // and the delivery line each get their own color. With only a delivery
                    // address, just that line is shown. In every other case the pickup line is
                    // shown, using a fixed fallback when the address is null but nothing after the
                    // label when it is empty.
                    if (address == null || address.isEmpty() || deliveryAddress == null || deliveryAddress.isEmpty()) {
                        if (deliveryAddress == null || deliveryAddress.isEmpty()) {
                            String pickupText = "📍 取货：".concat(address == null ? "未填写" : address);
                            spannableStringBuilder.append(pickupText);
                            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the color does not
                            // spread to text inserted at the span edges.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(-11751600), 0, pickupText.length(), 33);
                        } else {
                            String deliveryText = "🎯 到达：".concat(deliveryAddress);
                            spannableStringBuilder.append(deliveryText);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(-14575885), 0, deliveryText.length(), 33);
                        }
                    } else {
                        String format = HtmlSectionFormatter.format("📍 取货：", address, "\n");
                        String concat = "🎯 到达：".concat(deliveryAddress);
                        spannableStringBuilder.append(format);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(-11751600), 0, format.length(), 33);
                        // The length is captured before the delivery text is appended, so the
                        // second color span starts exactly where that text begins and does not
                        // overlap the pickup span.
                        int length = spannableStringBuilder.length();
                        spannableStringBuilder.append(concat);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(-14575885), length, spannableStringBuilder.length(), 33);
                    }
                    helpTaskDetailActivity.addressView.setText(spannableStringBuilder);
                    String expectStartTime = helpTaskDetailActivity.task.getExpectStartTime();
                    String expectEndTime = helpTaskDetailActivity.task.getExpectEndTime();
                    // The time-range line appears only when both start and end are non-empty;
                    // otherwise it is cleared.
                    if (expectStartTime == null || expectStartTime.isEmpty() || expectEndTime == null || expectEndTime.isEmpty()) {
                        helpTaskDetailActivity.expectTimeView.setText("");
                    } else {
                        helpTaskDetailActivity.expectTimeView.setText("期望完成时间：今天 " + expectStartTime + " - " + expectEndTime);
                    }
                    helpTaskDetailActivity.phoneView.setText((helpTaskDetailActivity.task.getContactPhone() == null || helpTaskDetailActivity.task.getContactPhone().isEmpty()) ? "未填写" : helpTaskDetailActivity.task.getContactPhone());
                    helpTaskDetailActivity.createTimeView.setText(helpTaskDetailActivity.task.getCreateTime());
                    // Delivering can only be true in claimed status, and it is what blocks
                    // cancelling a claimed task.
                    boolean isDelivering = "claimed".equals(status) && "delivering".equals(helpTaskDetailActivity.task.getPhase());
                    // Cancelling requires the task to be the user's own and its status to be open,
                    // waiting_payment, or claimed but not delivering. A done or delivering task,
                    // or anyone else's task, cannot be cancelled.
                    boolean canCancel = helpTaskDetailActivity.task.isMine() && ("open".equals(status) || "waiting_payment".equals(status) || ("claimed".equals(status) && !isDelivering));
                    // The finish button is hidden on every successful load, and nothing in this
                    // callback shows it.
                    helpTaskDetailActivity.finishButton.setVisibility(View.GONE);
                    // A claimed own task that is not delivering meets both conditions, so the bar
                    // shows the chat button and the cancel button together.
                    if (claimedOrDone) {
                        helpTaskDetailActivity.bottomLayout.setVisibility(View.VISIBLE);
                        helpTaskDetailActivity.chatButton.setVisibility(View.VISIBLE);
                    } else if (canCancel) {
                        helpTaskDetailActivity.bottomLayout.setVisibility(View.VISIBLE);
                        helpTaskDetailActivity.chatButton.setVisibility(View.GONE);
                    } else {
                        helpTaskDetailActivity.bottomLayout.setVisibility(View.GONE);
                    }
                    helpTaskDetailActivity.cancelButton.setVisibility(canCancel ? View.VISIBLE : View.GONE);
                    if (canCancel) {
                        // A new listener is set on each load that allows cancelling; 5 is the
                        // value passed to the HelpTaskClickListener2 constructor.
                        helpTaskDetailActivity.cancelButton.setOnClickListener(new HelpTaskClickListener2(helpTaskDetailActivity, 5));
                    }
                } else {
                    Toast.makeText(helpTaskDetailActivity, "加载失败", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                // On success the detail is reloaded through loadDetail so the status and buttons
                // reflect the cancellation.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    Toast.makeText(helpTaskDetailActivity, "订单已取消", Toast.LENGTH_SHORT).show();
                    helpTaskDetailActivity.loadDetail();
                    return;
                }
                // Retrofit leaves body() null for non-2xx responses, so HTTP errors get the fixed
                // fallback text while server-side rejections show the body's message.
                Toast.makeText(helpTaskDetailActivity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "取消失败", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Same flow as the cancel case, with confirm-completion texts.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    Toast.makeText(helpTaskDetailActivity, "已确认完成", Toast.LENGTH_SHORT).show();
                    helpTaskDetailActivity.loadDetail();
                    return;
                }
                Toast.makeText(helpTaskDetailActivity, response.body() != null ? ((BaseResponse) response.body()).getMsg() : "操作失败", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
