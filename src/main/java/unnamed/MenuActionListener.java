/*
 * Receives menu events from a MenuBuilder, either as an item action or a selected item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * 菜单动作监听器
 */
public interface MenuActionListener {
    void onMenuAction(MenuBuilder builder, MenuItemImpl item);
    void onMenuItemSelected(MenuBuilder builder, MenuItem item);
}
