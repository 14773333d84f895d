package unnamed;

import com.tormedor.xinfenuser.bean.ShopBean;

/** Receives a shop tapped in a section screen's banner showcase. */
public interface ShopCallback {
    void onShopClick(ShopBean shop);
}
