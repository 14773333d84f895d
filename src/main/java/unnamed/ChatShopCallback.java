/*
 * Acts as both a Retrofit callback and an upload callback for ChatShopActivity, with type choosing
 * how results are handled. Type 0 handles an order lookup and shows the call-rider button once a
 * rider phone arrives. Other types handle a sent chat message: they reload chat data on any
 * response and drop the newest message on failure. A successful upload sends the returned URL as
 * an image message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatShopCallback implements Callback, UploadCallback {
    public final int type;
    public final ChatShopActivity activity;
    public ChatShopCallback(ChatShopActivity activity, int type) { this.type = type; this.activity = activity; }
    @Override public void onUploadSuccess(String imageUrl) { activity.sendMessage(imageUrl, "image"); }
    @Override public void showError(String message) { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show(); }
    @Override public void onFailure(Call call, Throwable t) {
        switch (type) {
            // Failures of the order lookup are ignored and show no message.
            case 0: break;
            default:
                Toast.makeText(activity, "发送失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                // The empty check keeps remove from being called with index -1, which would throw.
                if (!activity.messages.isEmpty()) {
                    // Remove the last message from the list
                    activity.messages.remove(activity.messages.size() - 1);
                    activity.messageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override public void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                // Each check guards the next, so a failed HTTP status, a missing body or an
                // unsuccessful BaseResponse leaves the button as it was.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    OrderBean order = (OrderBean) ((BaseResponse) response.body()).getData();
                    // If the order has no rider phone, the button keeps its current visibility.
                    if (order != null && order.getRiderPhone() != null && !order.getRiderPhone().isEmpty()) { activity.riderPhone = order.getRiderPhone(); if (activity.riderPhone != null && !activity.riderPhone.isEmpty()) { activity.callRiderButton.setVisibility(View.VISIBLE); } else { activity.callRiderButton.setVisibility(View.GONE); } }
                }
                break;
            // Reloads on every response, including unsuccessful HTTP statuses, because only the
            // arrival of a response is checked.
            default: activity.loadChatData(); break;
        }
    }
}
