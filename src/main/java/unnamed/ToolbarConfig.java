/*
 * Immutable holder that pairs a toolbar widget of type a with its NavigationListener and
 * navigation flags, all fixed at construction.
 */
package unnamed;

public final class ToolbarConfig {
    public final androidx.appcompat.widget.a widget;
    public final NavigationListener navListener;
    public final int navFlags;

    public ToolbarConfig(androidx.appcompat.widget.a widget, NavigationListener navListener, int navFlags) {
        this.widget = widget;
        this.navListener = navListener;
        this.navFlags = navFlags;
    }
}
