/*
 * Contract for views that are bound to a MenuItemImpl and expose it.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface ItemDataHolder {
    void setItemData(MenuItemImpl itemData);

    MenuItemImpl getItemData();
}
