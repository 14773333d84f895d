/*
 * Shows a MenuBuilder's items in a list view while leaving out the item found in menu.v. Every
 * position at or after that item's index is shifted up by one, and the count shrinks by one.
 * includeHidden picks the list: menu.j after a call to menu.i(), or menu.l(). notifyDataSetChanged
 * recomputes the skipped index before observers are told.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public final boolean includeHidden;
    public final LayoutInflater inflater;
    /**
     * -1 means nothing is skipped. Otherwise it is the index that getItem steps over and getCount
     * subtracts.
     */
    public int checkedPosition = -1;
    public final MenuBuilder menu;
    /**
     * Only ever passes true to setForceShowIcon; false is never passed.
     */
    public boolean forceShowIcon;
    public final int itemLayout;

    /** 查找 menu.v 在列表中的位置，找不到时为 -1 */
    public final void updateCheckedPosition() {
        MenuBuilder menu = this.menu;
        MenuItemData item = menu.v;
        if (item != null) {
            menu.i();
            ArrayList<MenuItemData> items = menu.j;
            int count = items.size();
            for (int i = 0; i < count; ++i) {
                MenuItemData maybeItem = items.get(i);
                // Matched by reference, so an equal but distinct object is not found.
                if (maybeItem == item) {
                    this.checkedPosition = i;
                    return;
                }
            }
        }
        this.checkedPosition = -1;
    }

    @Override
    public MenuItemData getItem(int position) {
        ArrayList<MenuItemData> items;
        if (this.includeHidden) {
            MenuBuilder menu = this.menu;
            menu.i();
            items = menu.j;
        } else {
            items = this.menu.l();
        }

        int menuIndex = this.checkedPosition;
        // For example, with checkedPosition 2, positions 0 and 1 map to 0 and 1, and position 2
        // maps to 3.
        if (menuIndex >= 0 && position >= menuIndex) { // 跳过被排除的项
            position++;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        ArrayList<MenuItemData> menuItemDatas;
        if (this.includeHidden) {
            MenuBuilder menu = this.menu;
            menu.i();
            menuItemDatas = menu.j;
        } else {
            menuItemDatas = this.menu.l();
        }
        return this.checkedPosition < 0
                ? menuItemDatas.size() // 没有被排除的项
                : menuItemDatas.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(this.itemLayout, parent, false);
        }
        int currentGroupId = this.getItem(position).groupId; // 分组ID
        // The first row compares with itself, so it never gets a divider.
        int previousGroupId = position - 1 >= 0 ? this.getItem(position - 1).groupId : currentGroupId; // 上一项的分组ID
        ListMenuItemView itemView = (ListMenuItemView) convertView;
        // A divider appears only when menu.m() is true and the group changes from the row above.
        itemView.setGroupDividerEnabled(this.menu.m() && currentGroupId != previousGroupId);
        // The inflated layout must be both a ListMenuItemView and an ItemDataHolder, or these
        // casts throw.
        ItemDataHolder holder = (ItemDataHolder) convertView;
        if (this.forceShowIcon) {
            itemView.setForceShowIcon(true);
        }
        holder.setItemData(this.getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Recomputing first means getCount and getItem already use the new skipped index when
        // observers call them.
        this.updateCheckedPosition();
        super.notifyDataSetChanged();
    }

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean includeHidden, int itemLayout) {
        this.includeHidden = includeHidden;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayout = itemLayout;
        this.updateCheckedPosition();
    }
}
