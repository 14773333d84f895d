/*
 * Shows a shop's review page. onCreate takes the ShopBean passed under "shop_data", fetches that
 * shop's reviews with DataManager.getCommentsByShop, and fills the average-rating text, the review
 * count, and either the review list or the empty layout. initViews must run first, because every
 * later step writes into the views it looks up. calculateAvgRating turns the review list into the
 * one-decimal score shown at the top.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.OrderCommentBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;

import unnamed.HtmlSectionFormatter;
import unnamed.MultiTypeAdapter;

/**
 * 店铺评论页面。
 * 根据店铺 ID 查询评论，展示店铺平均评分、总评价数和评论列表；没有评论时显示空态。
 */
public class ShopCommentActivity extends BaseActivity {

    // ─── UI控件 ───
    public ImageView backButton;
    public TextView avgRatingText;
    public TextView commentCountText;
    public RecyclerView commentList;
    public LinearLayout emptyLayout;

    // ─── 数据 & 适配器 ───
    public ShopBean shop;
    public MultiTypeAdapter commentAdapter;
    public ArrayList comments;

    /**
     * 页面创建时读取控件并绑定事件，
     * 再读取店铺数据、查询评论，展示评分与空态或评论列表。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comment);
        applyTopInsets(R.id.layout_title_bar);

        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            // shop stays null when the intent carries no "shop_data" extra. The check below then
            // returns and leaves the views in their layout state.
            shop = intent.getParcelableExtra("shop_data");
        }

        if (shop == null) return;

        long shopId = shop.getShopId();
        comments = DataManager.getCommentsByShop(shopId);

        // ─── 初始化评论数据 ───
        float avgRating = calculateAvgRating(DataManager.getCommentsByShop(shopId));
        // "%.1f" rounds to one decimal. For example, ratings 4, 5 and 5 average 4.666… and show as
        // "4.7", and an empty list shows "5.0".
        avgRatingText.setText(String.format("%.1f", avgRating));
        int totalComments = DataManager.getCommentsByShop(shopId).size();
        commentCountText.setText("共 " + totalComments + " 条评价");

        // ─── 更新适配器 ───
        if (comments.isEmpty()) {
            commentList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The adapter is created only when at least one review exists. With none,
            // commentAdapter stays null and only the empty layout is visible.
            commentAdapter = new MultiTypeAdapter(this, comments);
            // 1 表示纵向列表布局
            HtmlSectionFormatter.setupList(1, commentList);
            commentList.setAdapter(commentAdapter);
        }
    }

    /** 初始化页面中的控件与返回按钮事件。*/
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        avgRatingText = findViewById(R.id.tv_avg_rating);
        commentCountText = findViewById(R.id.tv_comment_count);
        commentList = findViewById(R.id.rv_comment_list);
        emptyLayout = findViewById(R.id.layout_empty);

        backButton.setOnClickListener(v -> finish());
    }

    /** 计算商铺平均评分，从评论列表中累加并求均值；没有评论时为 5.0。*/
    private float calculateAvgRating(ArrayList comments) {
        // Returning 5.0 on an empty list avoids dividing by zero and also supplies the score shown
        // for shops without reviews.
        if (comments.isEmpty()) {
            return 5.0f;
        }

        float total = 0;
        for (Object comment : comments) {
            // Each element is cast to OrderCommentBean, so the list from DataManager must hold
            // only that type or a ClassCastException is thrown here.
            total += ((OrderCommentBean) comment).getRating();
        }
        // This is float division: ratings 3 and 4 give 7 / 2 = 3.5.
        return total / comments.size();
    }
}
