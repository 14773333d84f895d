/*
 * Supplies a PointF for each integer index it is asked about.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    PointF getPointForIndex(int column);
}
