/*
 * Static wrapper reporting whether the given view has any click listeners attached.
 */
package unnamed;

import android.view.View;

public abstract class ViewClickHelper {
    public static boolean hasClickListeners(View view) {
        return view.hasOnClickListeners();
    }
}
