/*
 * Wraps a view as a ViewTargetBase without adding any behaviour.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends ViewTargetBase {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
