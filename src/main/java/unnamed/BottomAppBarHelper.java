/*
 * AppState subclass whose setupAppBar override does nothing.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarHelper extends AppState {

    @Override
    public final void setupAppBar() {
    }

}
