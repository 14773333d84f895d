/*
 * Bottom-navigation item view that gives BaseNavItemView the bottom-navigation default margin
 * dimension and item layout resource; everything else is inherited.
 */
package unnamed;

import android.content.Context;

import com.tormedor.xinfenuser.R;

public final class BottomNavItemView extends BaseNavItemView {
    public BottomNavItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
