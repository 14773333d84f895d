/*
 * Shows the cart list kept by DataManager. CartAdapter loads it, and updateTotal sums price times
 * count over the selected dishes. Back, manage, address, select-all and settle clicks are passed
 * to separate listener objects, and the managing flag records whether settle acts as delete.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.Locale;

import unnamed.CartAdapter;
import unnamed.CartClickListener;
import unnamed.HtmlSectionFormatter;
import unnamed.SelectAllListener;
import unnamed.TabClickListener;

/**
 * 购物车页面
 */
public class ShopCartActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public ImageView ivBack;
    public TextView tvAddress;
    public TextView tvManage;
    public RecyclerView rvCartList;
    public CheckBox cbAll;
    public TextView tvSettle;
    public TextView tvTotalText;
    /** 管理模式：结算按钮改为删除所选 */
    public boolean managing = false;
    
    public CartAdapter cartAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);

        ivBack = findViewById(R.id.iv_back);
        tvAddress = findViewById(R.id.tv_address);
        tvManage = findViewById(R.id.tv_manage);
        rvCartList = findViewById(R.id.rv_cart_list);
        cbAll = findViewById(R.id.cb_all);
        tvTotalText = findViewById(R.id.tv_total_text);
        TextView G_discount = findViewById(R.id.tv_discount);
        tvSettle = findViewById(R.id.tv_settle);

        cartAdapter = new CartAdapter(this);
        HtmlSectionFormatter.setupList(1, rvCartList);
        rvCartList.setAdapter(cartAdapter);
        
        ivBack.setOnClickListener(new CartClickListener(this, 0));
        tvManage.setOnClickListener(new CartClickListener(this, 1));
        tvAddress.setOnClickListener(new TabClickListener(2));
        
        // 全选
        cbAll.setOnCheckedChangeListener(new SelectAllListener());

        // 结算
        tvSettle.setOnClickListener(new TabClickListener(this));
        // 本地购物车按商家分组显示
        cartAdapter.load();
        updateTotal();
    }

    /** 合计所选商品 */
    public final void updateTotal() {
        float total = 0f;
        for (DishBean dish : DataManager.getCartList()) {
            if (dish.isSelected()) total += dish.getPrice() * dish.getCount();
        }
        // Float sums are rounded only by %.2f, and the default locale can change the decimal
        // separator.
        tvTotalText.setText(String.format(Locale.getDefault(), "合计：¥%.2f", total));
    }
}
