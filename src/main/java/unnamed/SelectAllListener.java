/*
 * On each change of the select-all box, stores the choice on the cart adapter, copies it onto
 * every dish in the shared cart list, then asks the adapter to redraw.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tormedor.xinfenuser.activity.ShopCartActivity;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.utils.DataManager;

/**
 * The shop cart's 全选 box: selects or clears every goods row.
 */
public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box must sit in a ShopCartActivity; a view hosted anywhere else fails this cast.
        ShopCartActivity activity = (ShopCartActivity) buttonView.getContext();
        activity.cartAdapter.selectAll = isChecked;
        for (DishBean dish : DataManager.getCartList()) {
            dish.setSelected(isChecked);
        }
        activity.cartAdapter.changed();
    }
}
