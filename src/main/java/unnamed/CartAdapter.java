package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.ShopCartActivity;

public final class CartAdapter extends BaseAdapter2 {
    public final ShopCartActivity activity;
    public boolean selectAll = false;

    public CartAdapter(ShopCartActivity shopCartActivity) {
        this.activity = shopCartActivity;
    }

    @Override
    public final int getItemViewType(int i) {
        throw null;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        throw null;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 inflates the shop header row and every other type inflates a goods row, both
        // wrapped in CartViewHolder. attachToRoot is false, so the row is sized by the parent but
        // attached later by the caller.
        BaseViewHolder holder;
        ShopCartActivity shopCartActivity = this.activity;
        if (i == 1) {
            View inflate = LayoutInflater.from(shopCartActivity).inflate(R.layout.item_cart_shop_header, viewGroup, false);
            holder = new CartViewHolder(inflate);
            CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cb_shop);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_shop_name);
        } else {
            View inflate2 = LayoutInflater.from(shopCartActivity).inflate(R.layout.item_cart_goods, viewGroup, false);
            holder = new CartViewHolder(inflate2);
            CheckBox checkBox2 = (CheckBox) inflate2.findViewById(R.id.cb_goods);
            ImageView imageView = (ImageView) inflate2.findViewById(R.id.iv_goods);
            TextView textView2 = (TextView) inflate2.findViewById(R.id.tv_goods_name);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.tv_spec);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.tv_price);
            TextView textView5 = (TextView) inflate2.findViewById(R.id.tv_origin_price);
            TextView textView6 = (TextView) inflate2.findViewById(R.id.tv_num);
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        throw null;
    }
}
