/*
 * Lists the addresses held by DataManager in a RecyclerView through HelpAdapter, and switches to
 * an empty-state layout when there are none. The adapter is built once in onCreate. loadData swaps
 * the adapter's list and toggles the two views, and it runs again whenever request 1001 returns
 * RESULT_OK. The "select_mode" extra sets isSelectMode, and the activity itself is handed to the
 * adapter as its listener.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.List;

import unnamed.AddressListClickListener;
import unnamed.HelpAdapter;

/**
 * 地址列表管理页
 * 
 * <p>展示用户保存的所有地址。可作为地址管理页使用，
 * 也可通过 "select_mode" 以选择模式打开。
 */
public class AddressListActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * 是否以选择模式打开 (true)，否则为地址管理 (false)。
     */
    public boolean isSelectMode = false;

    /**
     * 本地保存的地址列表
     */
    public List<AddressBean> addressList;

    public RecyclerView rvAddress;
    public LinearLayout layoutEmpty;
    public TextView btnAddAddress;
    public HelpAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        applyTopInsets(R.id.layout_title_bar);

        // This defaults to false, which gives plain address management when the extra is absent.
        isSelectMode = getIntent().getBooleanExtra("select_mode", false);

        rvAddress = findViewById(R.id.rv_address);
        layoutEmpty = findViewById(R.id.layout_empty);
        btnAddAddress = findViewById(R.id.btn_add_address);

        // 返回与新增地址
        findViewById(R.id.iv_back).setOnClickListener(new AddressListClickListener(this, 0));
        btnAddAddress.setOnClickListener(new AddressListClickListener(this, 1));

        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        // addressList is still null here, so the adapter starts with no list. loadData below
        // supplies the list, and it must run after adapter is assigned because it uses adapter.
        List<AddressBean> list = addressList;
        HelpAdapter helpAdapter = new HelpAdapter(0);
        helpAdapter.activity = this;
        helpAdapter.list = list;
        helpAdapter.listener = this;
        adapter = helpAdapter;
        rvAddress.setAdapter(helpAdapter);

        loadData();
    }

    /**
     * 新增或编辑地址返回成功后刷新列表
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {
            loadData();
        }
    }

    /**
     * 重新读取本地地址列表并刷新界面
     */
    public final void loadData() {
        addressList = DataManager.getAddressList();
        adapter.list = addressList;
        adapter.notifyDataSetChanged();

        // 无数据时显示空状态
        if (addressList == null || addressList.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            rvAddress.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            rvAddress.setVisibility(View.VISIBLE);
        }
    }
}
