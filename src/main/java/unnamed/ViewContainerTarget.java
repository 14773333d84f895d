/*
 * Concrete ViewTargetBase for a given View, adding nothing to the base behavior.
 */
package unnamed;

import android.view.View;

public final class ViewContainerTarget extends ViewTargetBase {
    public ViewContainerTarget(View view) {
        super(view);
    }
}
