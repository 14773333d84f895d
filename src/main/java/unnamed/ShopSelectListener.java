package unnamed;

import com.tormedor.xinfenuser.bean.ShopBean;

/** Receives the shop picked from a search result row. */
public interface ShopSelectListener {
    void onShopSelected(ShopBean shop);
}
