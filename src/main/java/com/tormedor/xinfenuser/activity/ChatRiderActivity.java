/*
 * Chat screen between the user and an order's rider. onCreate works out the order id, rider id and
 * rider name from the intent, wires five views to listener instances tagged 0 to 4, and requests
 * the chat history. validateMessage adds the user's text to the list before sending it.
 * onActivityResult turns a camera or album result into an image upload on a background thread.
 * onResume schedules a poll task on a main-looper handler after 3 seconds, guarded by the polling
 * flag, and onPause and onDestroy clear the flag and remove the task.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.ChatMsgBean;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;

import unnamed.BackgroundTaskRunnable;
import unnamed.ChatPollRunnable;
import unnamed.ChatRiderClickListener;
import unnamed.EmojiTextHelper;
import unnamed.HelpChatManager;
import unnamed.HtmlSectionFormatter;
import unnamed.MixedListAdapter;
import unnamed.RiderChatCallback;

public class ChatRiderActivity extends BaseActivity {

    public ImageView backButton;
    public EditText messageInput;
    public TextView sendButton;
    public RecyclerView messageList;
    public View extendPanel;

    public String orderId;
    public String riderId;
    public String riderName;
    public ArrayList messages;
    public MixedListAdapter messageAdapter;

    public Handler pollHandler;
    public ChatPollRunnable pollTask;

    public boolean polling = false;

    // ── 图片选择 ──
    public final void uploadImage(Uri uri) {
        // The upload runs on a new Thread rather than the UI thread, so any UI change that follows
        // must be posted back to the main thread.
        Toast.makeText(this, "图片上传中...", Toast.LENGTH_SHORT).show();
        EmojiTextHelper runnable = new EmojiTextHelper(11,  this);
        new Thread(new BackgroundTaskRunnable(this, uri, runnable,2)).start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 1001 accepts either a Uri in the result or a Bitmap under the "data" extra. A
        // Uri takes priority.
        if (requestCode == 1001) {
            if (data != null && data.getData() != null) {
                uploadImage(data.getData());
                return;
            }
            if (data != null && data.getExtras() != null) {
                Object photo = data.getExtras().get("data");
                if (photo != null) {
                    Bitmap bitmap = (Bitmap) photo;
                    // The bitmap is written as a JPEG at quality 80 to a cache-dir file named with
                    // the current milliseconds. It is then uploaded through a file Uri, like an
                    // album pick.
                    File temp = new File(getCacheDir(), "cam_" + System.currentTimeMillis() + ".jpg");
                    try {
                        java.io.FileOutputStream fos = new java.io.FileOutputStream(temp);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                        } finally {
                            // close runs even if compress or flush throws, and that exception
                            // still reaches the catch below.
                            fos.close();
                        }
                        uploadImage(Uri.fromFile(temp));
                    } catch (Exception e) {
                        // On any failure the partial file is deleted and a toast is shown instead
                        // of uploading.
                        temp.delete();
                        Toast.makeText(this, "拍照处理失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return;
        }
        // Request 1002 uploads only when a Uri came back. Any other request code is ignored.
        if (requestCode == 1002 && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        applyTopInsets(R.id.layout_title_bar);
        applyBottomInsets(R.id.layout_input_bar);
        backButton = (ImageView) findViewById(R.id.iv_chat_back);
        final ImageView extendButton = (ImageView) findViewById(R.id.iv_chat_extend);
        TextView titleText = (TextView) findViewById(R.id.tv_chat_title);
        messageList = (RecyclerView) findViewById(R.id.rv_chat_msg);
        messageInput = (EditText) findViewById(R.id.et_chat_input);
        sendButton = (TextView) findViewById(R.id.btn_chat_send);
        extendPanel = findViewById(R.id.layout_extend);
        View takePhotoLayout = findViewById(R.id.layout_take_photo);
        View albumLayout = findViewById(R.id.layout_album);
        backButton.setOnClickListener(new ChatRiderClickListener(this, 0));
        sendButton.setOnClickListener(new ChatRiderClickListener(this, 1));
        extendButton.setOnClickListener(new ChatRiderClickListener(this, 2));
        takePhotoLayout.setOnClickListener(new ChatRiderClickListener(this, 3));
        albumLayout.setOnClickListener(new ChatRiderClickListener(this, 4));
        Intent intent = getIntent();
        // The explicit extras take priority. The parcelled order fills orderId and riderId only
        // when those extras are missing.
        OrderBean order = (OrderBean) intent.getParcelableExtra("order_data");
        orderId = intent.getStringExtra("order_id");
        riderId = intent.getStringExtra("rider_id");
        riderName = intent.getStringExtra("rider_name");
        if (order != null) {
            if (orderId == null) orderId = order.getOrderId();
            // The rider id falls back to the order's rider phone, so loading history and sending
            // messages then use that value as the rider key.
            if (riderId == null) riderId = order.getRiderPhone();
        }
        // A null or empty rider name shows the generic title "联系骑手".
        titleText.setText(riderName == null || riderName.isEmpty() ? "联系骑手" : riderName);
        messages = new ArrayList();
        messageAdapter = new MixedListAdapter(messages);
        HtmlSectionFormatter.setupList(1, messageList);
        messageList.setAdapter(messageAdapter);
        loadChatData();
    }

    public final void loadChatData() {
        // Without a rider id no history is requested and the list stays empty.
        if (riderId == null || riderId.isEmpty()) {
            return;
        }
        // The request passes riderId with 1 and 100. The callback tagged 0 handles the reply
        // asynchronously, so messages is still unfilled when this method returns.
        RetrofitClient.getApi().getRiderChatList(riderId, 1, 100).enqueue(new RiderChatCallback(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This screen clears the shared currentTaskId on both resume and pause. ChatShopActivity
        // instead sets it to its order id while visible.
        HelpChatManager.getInstance().currentTaskId = null;
        // The flag stops a repeated onResume from posting a second poll task, and onPause resets
        // it.
        if (!polling) {
            polling = true;
            pollHandler = new Handler(Looper.getMainLooper());
            // A new main-looper handler is made each time polling starts. The task is kept in
            // pollTask so that onPause and onDestroy can remove it.
            pollHandler.postDelayed(pollTask = new ChatPollRunnable(5,this), 3000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        HelpChatManager.getInstance().currentTaskId = null;
        polling = false;
        if (pollHandler != null && pollTask != null) {
            // The null checks cover the case where nothing was scheduled yet.
            pollHandler.removeCallbacks(pollTask);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This repeats the onPause teardown. Removing callbacks that are already gone has no
        // effect.
        polling = false;
        if (pollHandler != null && pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
    }

    /**
     * Empty text or a missing order id stops with a toast before anything changes. Otherwise the
     * message is shown at once as a user-sent rider entry, the input is cleared, and only then is
     * the message sent. msgType is stored on the local entry, but the request passes msg with a
     * fixed 0.
     */
    public final void validateMessage(String msg, String msgType) {
        if (msg == null || msg.isEmpty()) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this, "订单ID为空，无法发送消息", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatMsgBean chatMsg = new ChatMsgBean(msg, 0);
        chatMsg.setChatType(ChatMsgBean.CHAT_TYPE_RIDER);
        chatMsg.setTargetId(riderId);
        chatMsg.setTargetName(riderName);
        chatMsg.setOrderId(orderId);
        chatMsg.setSenderType("user");
        chatMsg.setMsgTypeServer(msgType);
        messages.add(chatMsg);
        // size()-1 is the row just appended. For example, with 4 earlier messages it is position
        // 4.
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
        messageInput.setText("");
        RetrofitClient.getApi().sendToRider(riderId, orderId, msg, 0).enqueue(new RiderChatCallback(this, 1));
    }
}
