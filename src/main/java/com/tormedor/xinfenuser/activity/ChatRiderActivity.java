package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;

import java.io.File;

import unnamed.BackgroundTaskRunnable;
import unnamed.ChatPollRunnable;
import unnamed.ChatRiderClickListener;
import unnamed.EmojiTextHelper;
import unnamed.HelpChatManager;

public class ChatRiderActivity extends BaseActivity {

    public ImageView backButton;
    public EditText messageInput;
    public TextView sendButton;

    public Handler pollHandler;
    public ChatPollRunnable pollTask;

    public boolean polling = false;

    // ── 图片选择 ──
    public final void uploadImage(Uri uri) {
        Toast.makeText(this, "图片上传中...", Toast.LENGTH_SHORT).show();
        EmojiTextHelper runnable = new EmojiTextHelper(11,  this);
        new Thread(new BackgroundTaskRunnable(this, uri, runnable,2)).start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            if (data != null && data.getData() != null) {
                uploadImage(data.getData());
                return;
            }
            if (data != null && data.getExtras() != null) {
                Object photo = data.getExtras().get("data");
                if (photo != null) {
                    Bitmap bitmap = (Bitmap) photo;
                    try {
                        File temp = new File(getCacheDir(), "cam_" + System.currentTimeMillis() + ".jpg");
                        java.io.FileOutputStream fos = new java.io.FileOutputStream(temp);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                        fos.close();
                        uploadImage(Uri.fromFile(temp));
                    } catch (Exception e) {
                        Toast.makeText(this, "拍照处理失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return;
        }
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
        RecyclerView messageList = (RecyclerView) findViewById(R.id.rv_chat_msg);
        messageInput = (EditText) findViewById(R.id.et_chat_input);
        sendButton = (TextView) findViewById(R.id.btn_chat_send);
        findViewById(R.id.layout_extend);
        findViewById(R.id.layout_take_photo);
        findViewById(R.id.layout_album);
        backButton.setOnClickListener(new ChatRiderClickListener(this, 0));
        sendButton.setOnClickListener(new ChatRiderClickListener(this, 1));
        throw null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        HelpChatManager.getInstance().currentTaskId = null;
        if (!polling) {
            polling = true;
            pollHandler = new Handler(Looper.getMainLooper());
            pollHandler.postDelayed(pollTask = new ChatPollRunnable(5,this), 3000);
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
        polling = false;
        if (pollHandler != null && pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
    }

    public final void validateMessage(String msg, String msgType) {
        if (msg == null || msg.isEmpty()) {
            Toast.makeText(this, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "订单ID为空，无法发送消息", Toast.LENGTH_SHORT).show();
    }
}
