/*
 * Builds the order review form: shop name, five tappable stars, a comment box with a character
 * counter, an add-image button and a submit button. The order and shop arrive as Parcelable
 * extras. When no shop extra is present, the order's shop info is shown and stored in shop; if
 * neither exists, a generic label is shown. Stars use CategoryClickListener with positions 1 to 5,
 * text edits use a SearchTextWatcher, and back, add-image and submit use OrderCommentClickListener
 * modes 0 to 2, each holding this activity. rating and selectedImages are public activity state,
 * starting at 5.0 and empty.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.OrderBean;
import com.tormedor.xinfenuser.bean.ShopBean;

import java.util.ArrayList;

import unnamed.CategoryClickListener;
import unnamed.OrderCommentClickListener;
import unnamed.SearchTextWatcher;

public class OrderCommentActivity extends BaseActivity {

    public ImageView backButton;
    public TextView shopNameView, ratingTextView, charCountView, submitButton;
    /**
     * The size is fixed at five, and index i holds star i+1; updateStars and the listener loop
     * both rely on this order.
     */
    public final ImageView[] starViews = new ImageView[5];
    public EditText commentEditText;
    public ImageView addImageButton;

    public OrderBean order;
    public ShopBean shop;

    /**
     * Starts at 5.0 to match updateStars(5) in onCreate; nothing in this class changes it
     * afterwards.
     */
    public float rating = 5.0f;
    public final ArrayList<String> selectedImages = new ArrayList<>();
    /** Read, unused, by OrderCommentClickListener. */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        applyTopInsets(R.id.layout_title_bar);
        applyBottomInsets(R.id.layout_bottom_submit);

        backButton = findViewById(R.id.iv_back);
        ImageView shopAvatarView = findViewById(R.id.iv_shop_avatar);
        shopNameView = findViewById(R.id.tv_shop_name);
        
        LinearLayout starsLayout = findViewById(R.id.layout_stars);
        starViews[0] = findViewById(R.id.star1);
        starViews[1] = findViewById(R.id.star2);
        starViews[2] = findViewById(R.id.star3);
        starViews[3] = findViewById(R.id.star4);
        starViews[4] = findViewById(R.id.star5);
        
        ratingTextView = findViewById(R.id.tv_rating_text);
        commentEditText = findViewById(R.id.et_comment_content);
        charCountView = findViewById(R.id.tv_char_count);
        addImageButton = findViewById(R.id.iv_add_image);
        LinearLayout imageListLayout = findViewById(R.id.layout_image_list);
        submitButton = findViewById(R.id.btn_submit_comment);

        Intent intent = getIntent();
        if (intent != null) {
            order = intent.getParcelableExtra("order_data");
            shop = intent.getParcelableExtra("shop_data");
        }

        // An explicit shop extra takes precedence. Copying the order's shop into shop keeps shop
        // non-null whenever the order carries one.
        if (shop != null) {
            shopNameView.setText(shop.getShopName());
        } else if (order != null && order.getShopInfo() != null) {
            shopNameView.setText(order.getShopInfo().getShopName());
            shop = order.getShopInfo();
        } else {
            shopNameView.setText("商家");
        }

        updateStars(5);

        backButton.setOnClickListener(new OrderCommentClickListener(this, 0));

        // pos is a final per-iteration copy, so each listener keeps its own 1-based position;
        // tapping the third star passes 3.
        for (int i = 0; i < starViews.length; i++) {
            final int pos = i + 1;
            starViews[i].setOnClickListener(new CategoryClickListener(this, pos, 4));
        }

        commentEditText.addTextChangedListener(new SearchTextWatcher(this, 7));
        addImageButton.setOnClickListener(new OrderCommentClickListener(this, 1));
        submitButton.setOnClickListener(new OrderCommentClickListener(this, 2));
    }

    /**
     * Lights every star whose index is below count: count 3 lights stars one to three and dims
     * four and five, count 0 or less dims all of them, and 5 or more lights all of them.
     */
    public void updateStars(int count) {
        for (int i = 0; i < starViews.length; i++) {
            if (i < count) {
                starViews[i].setImageResource(android.R.drawable.star_big_on);
            } else {
                starViews[i].setImageResource(android.R.drawable.star_big_off);
            }
        }
    }
}
