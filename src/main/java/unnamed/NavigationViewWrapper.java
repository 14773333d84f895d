/*
 * Stores a NavigationView in a NavigationListener implementation and adds no behaviour of its own.
 */
package unnamed;

import com.google.android.material.navigation.NavigationView;

public final class NavigationViewWrapper implements NavigationListener {
    public final NavigationView navigationView;

    public NavigationViewWrapper(NavigationView navigationView) {
        this.navigationView = navigationView;
    }
}
