/*
 * Reports a row's collection position to accessibility services, adjusting the given row count so
 * that rows of view type 2 or 3 before it are not counted.
 */
package unnamed;

import android.view.View;

public final class CollectionInfoDelegate extends AccessibilityDelegateBase {
    public final SectionListHost host;
    public final int rowCount;
    public final boolean heading;

    public CollectionInfoDelegate(SectionListHost host, int rowCount, boolean heading) {
        this.host = host;
        this.rowCount = rowCount;
        this.heading = heading;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // The default delegate runs first so standard node info is filled in before the collection
        // item info is attached.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        SectionListAdapter adapter = this.host.adapter;
        int i = this.rowCount;
        int i2 = i;
        // 不计入类型为 2 或 3 的条目
        for (int i3 = 0; i3 < i; i3++) {
            if (adapter.viewTypes.typeAt(i3) == 2 || adapter.viewTypes.typeAt(i3) == 3) {
                // Example: rowCount 5 with types 2 and 3 at indexes 1 and 3 reports 3.
                i2--;
            }
        }
        // The adjusted count goes in as the first value, together with the heading flag and the
        // view's current selected state.
        nodeInfo.setCollectionItemInfo(CollectionItemInfoWrapper.obtain(i2, 1, 1, 1, this.heading, view.isSelected()));
    }
}
