/*
 * Callback contract: maps a view's insets and padding to the insets returned.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    InsetsCompat apply(View view, InsetsCompat insetsCompat, PaddingHolder paddingHolder);
}
