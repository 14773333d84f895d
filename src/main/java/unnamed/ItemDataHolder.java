package unnamed;

/**
 * A getter and setter pair for one MenuItemData.
 */
public interface ItemDataHolder {
    void setItemData(MenuItemData itemData);

    MenuItemData getItemData();
}
