package unnamed;

import android.view.MenuItem;

/**
 * 菜单动作监听器
 */
public interface MenuActionListener {
    /**
     * Gets the builder that owns the item together with the item acted on.
     */
    void onMenuAction(MenuBuilder builder, MenuItemData item);
    void onMenuItemSelected(MenuBuilder builder, MenuItem item);
}
