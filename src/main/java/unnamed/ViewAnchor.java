/*
 * Plain BaseViewHolder subtype that adds nothing beyond a constructor taking the view.
 */
package unnamed;

import android.view.View;

public final class ViewAnchor extends BaseViewHolder {
    public ViewAnchor(View view) {
        super(view);
    }
}
