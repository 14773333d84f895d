/*
 * Adapts a flat list of cart entries into shop-header rows and dish rows, choosing the layout by
 * each entry's type. Dish rows edit the DishBean objects directly. Every edit goes through
 * changed, which saves the cart through DataManager, then either redraws this list or asks the
 * activity to reload it, and finally runs the onChanged hook.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.bean.CartItemBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The cart screen's rows: a header per shop (name, settle this shop) and a row per dish
 * (select, -/+ count; a count of 0 removes the dish). Every change is saved and onChanged runs.
 */
public final class CartHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CartActivity activity;
    public final ArrayList<CartItemBean> items;
    public final Runnable onChanged;
    public CancelOrderCallback callback;

    public CartHolder(CartActivity activity, ArrayList<CartItemBean> items, Runnable onChanged) {
        this.activity = activity;
        this.items = items;
        this.onChanged = onChanged;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's own type value, so onCreateViewHolder only has to tell
        // TYPE_SHOP_HEADER apart from everything else.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == CartItemBean.TYPE_SHOP_HEADER ? R.layout.item_cart_header : R.layout.item_cart_dish;
        // An anonymous holder is enough because binding looks up each view by id on itemView every
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartItemBean item = items.get(position);
        View row = holder.itemView;
        if (item.getType() == CartItemBean.TYPE_SHOP_HEADER) {
            ((TextView) row.findViewById(R.id.tv_cart_shop_name)).setText(item.getShopName());
            // The header's settle button passes kind 6 and this entry to ClickActionListener,
            // which decides what settling does.
            row.findViewById(R.id.tv_cart_shop_settle).setOnClickListener(new ClickActionListener(this, 6, item));
            return;
        }
        DishBean dish = item.getDish();
        CheckBox select = row.findViewById(R.id.cb_cart_dish);
        // The old listener is cleared before setChecked, so restoring a recycled row's state does
        // not fire the previous dish's listener and save a spurious change.
        select.setOnCheckedChangeListener(null);
        select.setChecked(dish.isSelected());
        select.setOnCheckedChangeListener((b, checked) -> {
            dish.setSelected(checked);
            // A selection change keeps every row, so a redraw is enough.
            changed(false);
        });
        ((TextView) row.findViewById(R.id.tv_cart_dish_name)).setText(dish.getDishName());
        ((TextView) row.findViewById(R.id.tv_cart_dish_price)).setText(String.format(Locale.getDefault(), "¥%.2f", dish.getPrice()));
        ((TextView) row.findViewById(R.id.tv_cart_dish_count)).setText(String.valueOf(dish.getCount()));
        row.findViewById(R.id.btn_cart_plus).setOnClickListener(v -> {
            dish.setCount(dish.getCount() + 1);
            changed(false);
        });
        row.findViewById(R.id.btn_cart_minus).setOnClickListener(v -> {
            dish.setCount(dish.getCount() - 1);
            // A count reaching 0 or below (for example, minus on a count of 1) removes the dish
            // from the stored cart list, so the rows must be rebuilt rather than redrawn.
            boolean removed = dish.getCount() <= 0;
            if (removed) DataManager.getCartList().remove(dish);
            changed(removed);
        });
    }

    /** Saves the cart, rebuilds the rows when a dish left, and lets the screen update its totals. */
    private void changed(boolean rebuild) {
        // The cart is saved on every edit, including plain selection changes.
        DataManager.saveCartList();
        if (rebuild) {
            activity.reloadCart();
        } else {
            notifyDataSetChanged();
        }
        // onChanged runs last, after the rows are refreshed, so the screen's totals follow each
        // edit.
        onChanged.run();
    }
}
