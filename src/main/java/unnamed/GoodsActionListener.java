/*
 * Changes the per-goods quantity kept in the shop activity's goodsCountMap, keyed by goods id, or
 * opens the product detail for that goods. After a count change the whole goods list is redrawn
 * and the cart bar is updated. Opening the detail returns early and does neither.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tormedor.xinfenuser.activity.ProductDetailActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;

import java.util.ArrayList;

/**
 * Goods row taps on the shop page: 0 adds one, 1 removes one, 2 opens the product detail.
 */
public final class GoodsActionListener implements View.OnClickListener {
    public final ShopAdapter adapter;
    public final ShopHotGoodsBean goods;
    public final int action;

    public GoodsActionListener(ShopAdapter adapter, ShopHotGoodsBean goods, int action) {
        this.adapter = adapter;
        this.goods = goods;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ShopActivity activity = adapter.activity;
        // All goods without an id share the key -1, so their counts merge into one entry.
        long goodsId = goods.getGoodsId() != null ? goods.getGoodsId() : -1L;
        switch (action) {
            case 0:
                // With no entry yet, getOrDefault gives 0, so the first tap stores 1 and the next
                // one 2.
                activity.goodsCountMap.put(goodsId, activity.goodsCountMap.getOrDefault(goodsId, 0) + 1);
                break;
            case 1:
                // Going down from 1 gives 0 and deletes the key. Tapping minus with no entry gives
                // -1, which also just removes, so a stored count is never zero or negative.
                int count = activity.goodsCountMap.getOrDefault(goodsId, 0) - 1;
                // A count reaching 0 drops the entry, so the row hides its count and minus button.
                if (count > 0) {
                    activity.goodsCountMap.put(goodsId, count);
                } else {
                    activity.goodsCountMap.remove(goodsId);
                }
                break;
            default:
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("goodsName", goods.getGoodsName());
                intent.putExtra("goodsPrice", goods.getGoodsPrice());
                intent.putExtra("mainImg", goods.getGoodsImg());
                intent.putExtra("detailIntro", goods.getDetailIntro());
                // A missing image list is sent as an empty list, so the detail screen always gets
                // a non-null extra; otherwise it gets a new ArrayList of the images.
                intent.putStringArrayListExtra("detailImages", goods.getDetailImages() == null
                        ? new ArrayList<>() : new ArrayList<>(goods.getDetailImages()));
                activity.startActivity(intent);
                return;
        }
        // Redrawing every row refreshes each shown count, not only the tapped one.
        adapter.notifyDataSetChanged();
        activity.updateCartBar();
    }
}
