package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.MessageBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.HelpAdapter;
import unnamed.MessageClickListener;
import unnamed.MessageListCallback;

public class MessageActivity extends BaseActivity {

    public RecyclerView messageRecyclerView;
    public LinearLayout emptyLayout;
    public HelpAdapter messageAdapter;

    // 静态消息列表
    public static final ArrayList messages = new ArrayList();

    // 统计某订单的未读消息数
    public static int countUnreadForOrder(String orderId) {
        int n = 0;
        Iterator it = messages.iterator();
        while (it.hasNext()) {
            MessageBean b = (MessageBean) it.next();
            if (2 == b.getType()) {
                String id = orderId;
                if (null != id && id.equals(b.getOrderId()) && !b.isRead()) {
                    n++;
                }
            }
        }
        return n;
    }

    // 统计全部未读消息数
    public static int countUnread() {
        int n = 0;
        Iterator it = messages.iterator();
        while (it.hasNext()) {
            MessageBean b = (MessageBean) it.next();
            if (!b.isRead()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        applyTopInsets(R.id.layout_title_bar);

        // 返回按钮
        View backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new MessageClickListener(this, 0));

        // 初始化视图
        messageRecyclerView = (RecyclerView) findViewById(R.id.rv_message);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        TextView allReadText = (TextView) findViewById(R.id.tv_all_read);

        // 全部已读点击
        allReadText.setOnClickListener(new MessageClickListener(this, 1));

        // 设置RecyclerView
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new HelpAdapter(3);
        messageAdapter.activity = this;
        // The adapter holds the static list itself, not a copy, so changes elsewhere appear after
        // a notify.
        messageAdapter.list = messages;
        messageRecyclerView.setAdapter(messageAdapter);

        // 刷新
        if (null != messageAdapter) {
            messageAdapter.notifyDataSetChanged();
        }

        // 空状态
        if (null == messages || messages.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            messageRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            messageRecyclerView.setVisibility(View.VISIBLE);
        }

        // 从服务器拉取消息列表
        RetrofitClient.getApi().getMessageList(1, 50).enqueue(new MessageListCallback(this, 0));

    }

}
