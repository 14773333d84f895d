/*
 * Snap helper tied to a ViewPager2. Its findSnapView returns whatever the superclass picks for the
 * given layout manager.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerInsetsHolder extends CenterSnapHelper {
    public final ViewPager2 pager;

    public PagerInsetsHolder(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    @Override
    public final View findSnapView(RecyclerLayoutManager layoutManager) {
        Object dragState = this.pager.n.b;
        return super.findSnapView(layoutManager);
    }
}
