/*
 * Lists the user's orders in a vertical RecyclerView backed by a CardListAdapter. onCreate
 * requests one page of orders of every status and hands the reply to a CallbackDispatcher holding
 * this activity. If issuing the request throws, the shared list is cleared, given to the adapter,
 * and showEmptyToast announces that there are no orders. orderListener is added to the
 * HelpChatManager singleton in onCreate and removed from its listeners in onDestroy, so those two
 * calls must stay paired.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;

import unnamed.ClickDispatcher;
import unnamed.CallbackDispatcher;
import unnamed.HelpChatManager;
import unnamed.CardListAdapter;
import unnamed.UnreadListener;
import unnamed.UserVoiceHelper;

public class MyOrderActivity extends BaseActivity {

    public RecyclerView orderList;
    public TextView backButton;
    public CardListAdapter orderAdapter;
    /**
     * The field is final, so the error path clears this list in place instead of replacing it.
     */
    public final ArrayList<OrderBean> orders = new ArrayList<>();
    public final UnreadListener orderListener = new UnreadListener(this, 2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        backButton = (TextView) findViewById(R.id.tv_back);
        orderList = (RecyclerView) findViewById(R.id.rv_order);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new CardListAdapter(1);
        orderList.setAdapter(orderAdapter);
        backButton.setOnClickListener(new ClickDispatcher(16, this));

        // 加载订单数据（默认查全部订单）
        try {
            // Requests status all, page 1, size 100, so at most 100 orders come back. Since
            // enqueue is asynchronous, this catch sees only failures while building or issuing the
            // call, not network errors.
            RetrofitClient.getApi().getOrderList("all", 1, 100).enqueue(new CallbackDispatcher(16, this));
        } catch (Exception e) {
            e.printStackTrace();
            // 出错时清空列表
            orders.clear();
            orderAdapter.setOrders(orders);
            showEmptyToast();
        }

        TextView tvIdCode = (TextView) findViewById(R.id.tv_user_location_info);
        tvIdCode.setText("ID:000000  待定位");

        HelpChatManager.getInstance().addListener(orderListener);
    }

    @Override
    public void onDestroy() {
        HelpChatManager manager = HelpChatManager.getInstance();
        if (orderListener != null) {
            // Removes the listener directly from the manager's listeners collection before the
            // base class tears down.
            manager.listeners.remove(orderListener);
        }
        super.onDestroy();
    }

    public void showEmptyToast() {
        // Shows no toast despite the method's name. When orders is empty it passes the prompt to
        // UserVoiceHelper.vibrateAndSpeak.
        if (orders == null || orders.isEmpty()) {
            UserVoiceHelper.getInstance().vibrateAndSpeak("暂时没有订单");
        }
    }
}
