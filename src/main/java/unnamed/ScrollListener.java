/*
 * Base for scroll callbacks: subclasses must handle scrolling, and state changes do nothing by
 * default.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener {
    public abstract void onScrolled(RecyclerView recyclerView, int i, int i2);

    public void onScrollStateChanged(int newState, RecyclerView recyclerView) {
    }
}
