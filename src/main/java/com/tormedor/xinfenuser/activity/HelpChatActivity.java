/*
 * Runs a chat screen for one task between the user and the person who claimed it. onCreate reads
 * the task id, claimer name and phone from the launching Intent, builds the title and call button,
 * attaches the adapter and then loads history through getHelpChatList. Sent text is added to the
 * shared messages list and shown before the JSON send request is enqueued. Camera and album
 * results reach onActivityResult and are passed to uploadImage, which hands the Uri to a
 * background thread. onResume records the task id in HelpChatManager and posts a polling runnable
 * on the main thread three seconds later; onPause clears that id, and both onPause and onDestroy
 * remove the pending runnable.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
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
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.TaggedFocusListener;
import unnamed.HtmlSectionFormatter;
import unnamed.HelpChatManager;
import unnamed.BackgroundTaskRunnable;
import unnamed.MixedListAdapter;
import unnamed.ChatClickListener;
import unnamed.ChatPollRunnable;
import unnamed.ChatCallback;
import unnamed.HistoryCallback;

/**
 * 话题式聊天页面：发送立刻显示 + 相册/拍照选图 + 轮询
 */
public class HelpChatActivity extends BaseActivity {

    public ImageView  extendButton, backButton;
    public TextView   titleView, sendButton;
    public TextView   callRiderButton; // 拨打接单者电话
    public EditText   inputField;
    public RecyclerView messageList;
    public MixedListAdapter chatAdapter;
    /**
     * The adapter is built over this same list, so each add must be followed by a notify call
     * before the new row appears.
     */
    public ArrayList<ChatMsgBean> messages;

    /**
     * Defaults to 0 when the Intent has no "task_id". loadHistory and sendMessage both reject
     * values of 0 or less.
     */
    public int    taskId;
    public String taskTitle;
    public String claimerName;   // 接单者姓名
    public String claimerPhone;  // 接单者电话
    public static final int defaultCode = 0;

    // 轮询
    public Handler  handler;
    public ChatPollRunnable pollingRunnable;
    /**
     * Stops onResume from posting a second runnable while a cycle is active. onPause resets it, so
     * the next resume starts a new cycle.
     */
    public boolean  polling = false;

    // 扩展按钮和选图面板
    public View  extendPanel, takePhotoButton, albumButton;
    public int   selectedIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // 标题栏、输入栏适配系统栏边距
        applyTopInsets(R.id.layout_title_bar);
        applyBottomInsets(R.id.layout_input_bar);

        backButton       = (ImageView) findViewById(R.id.iv_chat_back);
        extendButton     = (ImageView) findViewById(R.id.iv_chat_extend);
        titleView        = (TextView)  findViewById(R.id.tv_chat_title);
        messageList      = (RecyclerView) findViewById(R.id.rv_chat_msg);
        inputField       = (EditText)  findViewById(R.id.et_chat_input);
        sendButton       = (TextView)  findViewById(R.id.btn_chat_send);
        extendPanel      = findViewById(R.id.layout_extend);
        takePhotoButton = findViewById(R.id.layout_take_photo);
        albumButton      = findViewById(R.id.layout_album);
        callRiderButton  = (TextView)  findViewById(R.id.btn_call_rider);
        // The null check allows layouts that have no shop button.
        View btnCallShop = findViewById(R.id.btn_call_shop);
        // 隐藏联系商家按钮
        if (btnCallShop != null) btnCallShop.setVisibility(View.GONE);

        // 返回键
        backButton.setOnClickListener(new ChatClickListener(this, 0));

        // 发送按钮（文字）
        sendButton.setOnClickListener(new ChatClickListener(this, 1));

        // 展开按钮
        extendButton.setOnClickListener(new ChatClickListener(this, 2));

        // 拍照、相册、拨打接单者
        takePhotoButton.setOnClickListener(new ChatClickListener(this, 3));
        albumButton.setOnClickListener(new ChatClickListener(this, 4));
        callRiderButton.setOnClickListener(new ChatClickListener(this, 5));

        inputField.setOnFocusChangeListener(new TaggedFocusListener(3, this));

        // 解析参数
        Intent intent = getIntent();
        taskId      = intent.getIntExtra("task_id", 0);
        taskTitle   = intent.getStringExtra("task_title");
        claimerName   = intent.getStringExtra("claimer_name");
        claimerPhone  = intent.getStringExtra("claimer_phone");
        // 标题：接单者姓名 · 任务标题
        String topic = (claimerName != null && !claimerName.isEmpty()) ? claimerName : "接单者";
        if (taskTitle != null && !taskTitle.isEmpty()) {
            topic += " · " + taskTitle;
        }
        titleView.setText(topic);

        // 拨打接单者按钮
        if (claimerPhone != null && !claimerPhone.isEmpty()) {
            callRiderButton.setVisibility(View.VISIBLE);
            callRiderButton.setText("📞 拨打 " + claimerPhone);
            callRiderButton.setTextColor(0xFFFF8800);

            callRiderButton.setBackgroundColor(0xFFFFF3E0);
        } else {
            callRiderButton.setVisibility(View.GONE);
        }

        // 初始化消息列表（读聊天历史）
        messages = new ArrayList<ChatMsgBean>();
        chatAdapter = new MixedListAdapter(messages);
        HtmlSectionFormatter.setupList(1, messageList);
        messageList.setAdapter(chatAdapter);
        // Called last, after the list, adapter and RecyclerView are set up, so the callback gets
        // an activity whose list already exists.
        loadHistory();
    }

    // ===== 加载聊天历史 =====
    public final void loadHistory() {
        // A missing task id (0) ends here with a toast, and no request is sent.
        if (taskId <= 0) {
            Toast.makeText(this, "任务ID无效，无法加载聊天", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitClient.getApi().getHelpChatList(taskId).enqueue(new HistoryCallback(this));
    }

    // ===== 选图回调 =====
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without an Intent are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) return;
        
        // The camera may return a Uri or only a Bitmap under the "data" extra. In the Bitmap case
        // the image is first written to a cache file so it can be uploaded through a Uri.
        if (requestCode == 2001) {
            // 拍照返回
            if (data.getData() != null) {
                uploadImage(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") != null) {
                android.graphics.Bitmap bitmap = (android.graphics.Bitmap) data.getExtras().get("data");
                // The millisecond timestamp in the name keeps each shot from overwriting an
                // earlier file.
                File outputFile = new File(getCacheDir(), "cam_" + System.currentTimeMillis() + ".jpg");
                try {
                    java.io.FileOutputStream fos = new java.io.FileOutputStream(outputFile);
                    // This is JPEG at quality 80. If any write step throws, the file is deleted,
                    // a toast is shown and nothing is uploaded.
                    try {
                        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws.
                        fos.close();
                    }
                    uploadImage(Uri.fromFile(outputFile));
                } catch (Exception e) {
                    outputFile.delete();
                    Toast.makeText(this, "拍照处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2002) {
            // 相册返回
            if (data.getData() != null) {
                uploadImage(data.getData());
            }
        }
    }

    // ===== 图片上传 =====
    public final void uploadImage(Uri imageUri) {
        // The toast appears at once, because the upload itself runs on a new thread and this
        // method returns before it finishes.
        Toast.makeText(this, "图片上传中...", Toast.LENGTH_SHORT).show();
        ChatCallback cb = new ChatCallback(this);
        // The runnable gets this activity, the image Uri, a fresh ChatCallback and the value 2.
        new Thread(new BackgroundTaskRunnable(this, imageUri, cb, 2)).start();
    }

    // ===== 发送消息（先本地显示，后台发）=====
    public final void sendMessage(String content, String msgType) {
        // The empty check comes first, so an empty message with an invalid task only shows the
        // content toast.
        if (content == null || content.isEmpty()) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (taskId <= 0) {
            Toast.makeText(this, "任务ID为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // === 立即在列表里显示出来 ===
        ChatMsgBean msg = new ChatMsgBean(content, defaultCode);
        msg.setChatType(2);
        msg.setTargetId(String.valueOf(taskId));
        msg.setTargetName(claimerName);
        msg.setOrderId(taskId + "");
        msg.setSenderType("user"); // 标记发送方是用户
        msg.setMsgTypeServer(msgType);
        messages.add(msg);
        // After the add, size()-1 is the new item's index; with four messages it is 3. That row is
        // both notified and scrolled to.
        chatAdapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
        // 清输入框
        inputField.setText("");

        // === 在后台发 ===
        try {
            // With taskId 12, the body holds "task_id": 12 alongside the content and msg_type
            // strings.
            JSONObject json = new JSONObject();
            json.put("task_id", taskId);
            json.put("content", content);
            json.put("msg_type", msgType);
            RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());
            RetrofitClient.getApi().sendHelpChatMessage(body).enqueue(new ChatCallback(this));
        } catch (Exception e) {
            // A failure while building the body is only logged, and the message already shown
            // stays in the list.
            e.printStackTrace();
        }
    }

    // ===== 轮询 =====
    @Override
    public final void onResume() {
        super.onResume();
        // 标记当前正在看这个 task 的聊天
        HelpChatManager.getInstance().currentTaskId = String.valueOf(taskId);
        if (polling) return;
        polling = true;
        // 进页面 3 秒后开始轮询
        handler = new Handler(Looper.getMainLooper());
        pollingRunnable = new ChatPollRunnable(17, this);
        handler.postDelayed(pollingRunnable, 3000);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the id shows that no task chat is on screen once the activity leaves the
        // foreground.
        HelpChatManager.getInstance().currentTaskId = null;
        polling = false;
        if (handler != null && pollingRunnable != null)
            handler.removeCallbacks(pollingRunnable);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The flag and callback are cleared again here, so no queued poll stays bound to the
        // destroyed activity.
        polling = false;
        if (handler != null && pollingRunnable != null)
            handler.removeCallbacks(pollingRunnable);
    }
}
