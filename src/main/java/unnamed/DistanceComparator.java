/*
 * Sorts shops by comparing their getDistance() values with Float.compare, so equal distances count
 * as equal and NaN sorts after every number.
 */
package unnamed;

import com.tormedor.xinfenuser.bean.ShopBean;

import java.util.Comparator;

/** Orders shops by distance, nearest first. */
public final class DistanceComparator implements Comparator<ShopBean> {
    public final int kind;

    public DistanceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ShopBean a, ShopBean b) {
        return Float.compare(a.getDistance(), b.getDistance());
    }
}
