/*
 * Order chat between the user and a shop, with buttons to call the shop or the rider. onCreate
 * fills the order id and the shop and rider details first from the parcelled order and shop, then
 * from string extras for any value still null. It then builds the title and calls loadChatData,
 * which requests both the chat history and the order detail. sendMessage shows the message locally
 * before posting a JSON body, and camera or album images go through uploadImage on a background
 * thread. While the screen is resumed, the order id is published to HelpChatManager.currentTaskId
 * and a poll task is scheduled on the main looper; onPause and onDestroy remove that task.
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
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.ApiService;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.BackgroundTaskRunnable;
import unnamed.ChatListCallback;
import unnamed.ChatPollRunnable;
import unnamed.ChatShopCallback;
import unnamed.ChatShopClickListener;
import unnamed.HelpChatManager;
import unnamed.HtmlSectionFormatter;
import unnamed.MixedListAdapter;
import unnamed.TaggedFocusListener;

public class ChatShopActivity extends BaseActivity {

    public ImageView backButton;
    public TextView callShopButton;
    public TextView callRiderButton;
    public ImageView extendButton;
    public TextView titleText;
    public RecyclerView messageList;
    public EditText messageInput;
    public TextView sendButton;
    public View morePanel;
    public View takePhotoLayout;
    public View albumLayout;

    public String orderId;
    public String shopName;
    public String targetShopId;
    public String shopPhone;
    public String riderPhone;
    public ArrayList messages;
    public MixedListAdapter messageAdapter;
    public Handler pollHandler;
    public ChatPollRunnable pollTask;
    public boolean polling = false;
    /** Read, unused, by ChatShopClickListener and ChatListCallback. */
    public static final int initMarker = 0;
    public static final int DEFAULT_FLAG = 0;

    public final void loadChatData() {
        // Without an order id neither request is made.
        if (orderId == null || orderId.isEmpty()) {
            return;
        }
        ApiService api = RetrofitClient.getApi();
        // Both calls are enqueued together, so their responses may arrive in either order.
        api.getOrderChatList(orderId).enqueue(new ChatListCallback( this));
        api.getOrderDetail(orderId).enqueue(new ChatShopCallback( this,0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent stops here for every request code, so the branches below can read data
        // directly.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1001) {
            // A returned Uri is uploaded as it is. Otherwise a Bitmap found under the "data" extra
            // is saved to a file first.
            if (data.getData() != null) {
                uploadImage(data.getData());
                return;
            }
            if (data.getExtras() != null) {
                Object photo = data.getExtras().get("data");
                if (photo != null) {
                    Bitmap bitmap = (Bitmap) photo;
                    // The bitmap is saved as a JPEG at quality 80 in the cache dir under a
                    // millisecond timestamp name, then uploaded through a file Uri.
                    File temp = new File(getCacheDir(), "cam_" + System.currentTimeMillis() + ".jpg");
                    try {
                        java.io.FileOutputStream fos = new java.io.FileOutputStream(temp);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        uploadImage(Uri.fromFile(temp));
                    } catch (Exception e) {
                        // On failure the partial file is deleted and a toast is shown instead of
                        // uploading.
                        temp.delete();
                        Toast.makeText(this, "拍照处理失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return;
        }
        if (requestCode == 1002) {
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
        callShopButton = (TextView) findViewById(R.id.btn_call_shop);
        callRiderButton = (TextView) findViewById(R.id.btn_call_rider);
        extendButton = (ImageView) findViewById(R.id.iv_chat_extend);
        titleText = (TextView) findViewById(R.id.tv_chat_title);
        messageList = (RecyclerView) findViewById(R.id.rv_chat_msg);
        messageInput = (EditText) findViewById(R.id.et_chat_input);
        sendButton = (TextView) findViewById(R.id.btn_chat_send);
        morePanel = findViewById(R.id.layout_extend);
        takePhotoLayout = findViewById(R.id.layout_take_photo);
        albumLayout = findViewById(R.id.layout_album);
        backButton.setOnClickListener(new ChatShopClickListener(this, 0));
        sendButton.setOnClickListener(new ChatShopClickListener(this, 1));
        callShopButton.setOnClickListener(new ChatShopClickListener(this, 2));
        callRiderButton.setOnClickListener(new ChatShopClickListener(this, 3));
        extendButton.setOnClickListener(new ChatShopClickListener(this, 4));
        takePhotoLayout.setOnClickListener(new ChatShopClickListener(this, 5));
        albumLayout.setOnClickListener(new ChatShopClickListener(this, 6));
        messageInput.setOnFocusChangeListener(new TaggedFocusListener(0,this));
        Intent intent = getIntent();
        String orderNo = null;
        OrderBean order = null;
        ShopBean shop = null;
        if (intent != null) {
            // Each value is taken from the parcelled order or shop first. The plain string extras
            // below fill only the values that are still null.
            order = (OrderBean) intent.getParcelableExtra("order_data");
            shop = (ShopBean) intent.getParcelableExtra("shop_data");
            if (order != null) {
                orderId = order.getOrderId();
                orderNo = order.getOrderNo();
                riderPhone = order.getRiderPhone();
                // An explicit shop_data extra takes priority over the shop embedded in the order.
                if (order.getShopInfo() != null && shop == null) {
                    shop = order.getShopInfo();
                }
            }
            if (shop != null) {
                // The id is stored as a String so it matches the target_shop_id extra and the
                // value passed to setTargetId.
                targetShopId = String.valueOf(shop.getShopId());
                shopName = shop.getShopName();
                shopPhone = shop.getShopPhone();
            }
            if (targetShopId == null) {
                targetShopId = intent.getStringExtra("target_shop_id");
            }
            if (orderId == null) {
                orderId = intent.getStringExtra("order_id");
            }
            if (shopName == null) {
                shopName = intent.getStringExtra("shop_name");
            }
            if (shopPhone == null) {
                shopPhone = intent.getStringExtra("shop_phone");
            }
        }
        String title = "订单聊天";
        if (orderId != null && !orderId.isEmpty()) {
            // The title shows the order number when there is one, otherwise the order id. With no
            // order id the title stays "订单聊天".
            title = "订单聊天 · " + (orderNo == null || orderNo.isEmpty() ? orderId : orderNo);
        }
        titleText.setText(title);
        // The call-rider button is shown only when the order carried a rider phone.
        if (riderPhone == null || riderPhone.isEmpty()) {
            callRiderButton.setVisibility(View.GONE);
        } else {
            callRiderButton.setVisibility(View.VISIBLE);
        }
        messages = new ArrayList();
        messageAdapter = new MixedListAdapter( messages);
        HtmlSectionFormatter.setupList(1, messageList);
        messageList.setAdapter(messageAdapter);
        loadChatData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While this screen is in front, currentTaskId holds this order id. onPause resets it to
        // null.
        HelpChatManager.getInstance().currentTaskId = orderId;
        // The flag stops a repeated onResume from posting a second poll task. The first poll runs
        // 3000 ms after resume.
        if (!polling) {
            polling = true;
            pollHandler = new Handler(Looper.getMainLooper());
            pollHandler.postDelayed(pollTask = new ChatPollRunnable(6,this), 3000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        HelpChatManager.getInstance().currentTaskId = null;
        polling = false;
        if (pollHandler != null && pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This repeats the onPause teardown. Removing a task that is already gone has no effect.
        polling = false;
        if (pollHandler != null && pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
    }

    public final void uploadImage(Uri uri) {
        Toast.makeText(this, "图片上传中...", Toast.LENGTH_SHORT).show();
        // The ChatShopCallback tagged 2 is handed to the background runnable together with the
        // uri. The work runs off the UI thread, so any UI change must come back through the main
        // thread.
        ChatShopCallback runnable = new ChatShopCallback( this, 2);
        new Thread(new BackgroundTaskRunnable(this, uri, runnable,2)).start();
    }

    /**
     * The checks and the immediate local insert work as in the rider chat. Here the entry is chat
     * type 1, addressed to targetShopId, and the request carries msgType.
     */
    public final void sendMessage(String msg, String msgType) {
        if (msg == null || msg.isEmpty()) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this, "订单ID为空，无法发送消息", Toast.LENGTH_SHORT).show();
            return;
        }
        ChatMsgBean chatMsg = new ChatMsgBean(msg, 0);
        chatMsg.setChatType(1);
        chatMsg.setTargetId(targetShopId);
        chatMsg.setTargetName(shopName);
        chatMsg.setOrderId(orderId);
        chatMsg.setSenderType("user");
        chatMsg.setMsgTypeServer(msgType);
        messages.add(chatMsg);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
        messageInput.setText("");
        try {
            // The body is {order_id, content, msg_type}. A JSONException from put skips only the
            // network send, so the message already added stays on screen.
            JSONObject json = new JSONObject();
            json.put("order_id", orderId);
            json.put("content", msg);
            json.put("msg_type", msgType);
            // RequestBody.create(MediaType, String) encodes the text using the charset named in
            // the media type, here UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            RetrofitClient.getApi().sendOrderChatMessage(body)
                    .enqueue(new ChatShopCallback( this,1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
