/*
 * Shows one product using values passed in the launching Intent: name, price, main image, detail
 * images and introduction. The image strings are merged into an ordered list without duplicates,
 * and one full-width ImageView per entry is added to the container. The text fields fall back to
 * empty or placeholder values when the extras are missing.
 */
package com.tormedor.xinfenuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormedor.xinfenuser.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import unnamed.ClickDispatcher;

public class ProductDetailActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        LinearLayout llDetailContainer = findViewById(R.id.ll_detail_container);
        TextView tvDetailName = findViewById(R.id.tv_detail_name);
        TextView tvDetailPrice = findViewById(R.id.tv_detail_price);
        TextView tvDetailIntro = findViewById(R.id.tv_detail_intro);
        ImageView ivDetailBack = findViewById(R.id.iv_detail_back);
        Intent intent = getIntent();
        String goodsName = intent.getStringExtra("goodsName");
        float goodsPrice = intent.getFloatExtra("goodsPrice", 0.0f);
        String mainImg = intent.getStringExtra("mainImg");
        String detailIntro = intent.getStringExtra("detailIntro");
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("detailImages");
        // Main image first, then detail images, without duplicates.
        LinkedHashSet<String> uniqueImages = new LinkedHashSet<>();
        if (mainImg != null && !mainImg.isEmpty()) {
            uniqueImages.add(mainImg);
        }
        if (stringArrayListExtra != null) {
            for (String str : stringArrayListExtra) {
                if (str != null && !str.isEmpty()) {
                    uniqueImages.add(str);
                }
            }
        }
        ArrayList arrayList = new ArrayList(uniqueImages);
        // When no image string is usable, an empty string is added so that one view is still
        // created. That view is passed to the load chain with the default_shop resource ids.
        if (arrayList.isEmpty()) {
            arrayList.add("");
        }
        int i = 0;
        for (Object obj : arrayList) {
            ImageView imageView = new ImageView(this);
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. With adjustViewBounds, the
            // height follows the aspect ratio of the image.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(0xFF111111);
            // Inserting at index i keeps the images in list order, ahead of any children the
            // container already has from the layout.
            llDetailContainer.addView(imageView, i);
            int i2 = i + 1;
            Glide.with(this).load((String) obj).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).into(imageView);
            i = i2;
        }
        if (goodsName == null) {
            goodsName = "";
        }
        tvDetailName.setText(goodsName);
        // The float is appended the way Java prints it: 12.5f shows ¥12.5, 10f shows ¥10.0, and a
        // missing extra shows ¥0.0.
        tvDetailPrice.setText("¥" + goodsPrice);
        if (detailIntro == null || detailIntro.trim().isEmpty()) {
            detailIntro = "（暂无介绍）";
        }
        tvDetailIntro.setText(detailIntro);
        ivDetailBack.setOnClickListener(new ClickDispatcher(20, this));
    }
}
