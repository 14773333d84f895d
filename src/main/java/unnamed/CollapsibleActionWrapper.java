/*
 * Wraps a view that implements the platform CollapsibleActionView in a FrameLayout, so that it can
 * serve as the androidx CollapsibleActionView, and forwards expand and collapse calls to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

/** 折叠操作视图封装 —— 代理 CollapsibleActionView 展开/折叠事件 */
public final class CollapsibleActionWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public CollapsibleActionWrapper(View view) {
        super(view.getContext());
        // The cast throws ClassCastException if the view lacks the platform interface, and this
        // happens before the view is added.
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }

    @Override
    public final void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }
}
