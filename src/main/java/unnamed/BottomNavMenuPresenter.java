/*
 * Keeps a NavMenuView in step with its NavMenuBuilder and saves or restores its selection and
 * badges. updateMenuView either rebuilds the buttons or, when their count still matches the menu,
 * refreshes selection, shifting mode and item data in place. saveState records the selected id and
 * each badge's saved state by key. restoreState reselects the item with that id and rebuilds the
 * badges, attaching them to buttons whose id matches. The item-selection hooks return false, so
 * those events are not handled here.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

public final class BottomNavMenuPresenter implements NavMenuPresenter {
    public NavMenuView menuView;
    public int id;
    /**
     * When true, updateMenuView returns at once; it is raised around per-button updates to stop
     * re-entrant refreshes.
     */
    public boolean updateSuspended;

    @Override
    public final void initForMenu(Context context, NavMenuBuilder menuBuilder) {
        // menuView must be set before this call.
        this.menuView.menu = menuBuilder;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        if (!this.updateSuspended) {
            NavMenuView menuView = this.menuView;
            // A cleared menu always gets a full rebuild.
            if (cleared) {
                menuView.buildMenuView();
                return;
            }
            NavMenuBuilder menuBuilder = menuView.menu;
            if (menuBuilder != null && menuView.buttons != null) {
                int size = menuBuilder.items.size();
                // A changed item count means the buttons no longer match the menu, so they are
                // rebuilt instead of refreshed.
                if (size != menuView.buttons.length) {
                    menuView.buildMenuView();
                    return;
                }
                int previousSelectedId = menuView.selectedItemId;
                // Scans every item; if several are checked, the last one wins, and if none is
                // checked the previous selection is kept.
                for (int i = 0; i < size; i++) {
                    MenuItem item = menuView.menu.getItem(i);
                    if (item.isChecked()) {
                        menuView.selectedItemId = item.getItemId();
                        menuView.selectedItemPosition = i;
                    }
                }
                // Only a selection change with a transition set animates; e.g. a selection moving
                // from id 3 to id 5 starts a delayed transition before the buttons are updated.
                if (previousSelectedId != menuView.selectedItemId && menuView.transitionSet != null) {
                    TransitionHelper.beginDelayedTransition(menuView, menuView.transitionSet);
                }
                boolean isShifting = NavMenuView.isShifting(menuView.labelVisibilityMode,
                        menuView.menu.getVisibleItems().size());
                for (int i = 0; i < size; i++) {
                    // Each button update is wrapped so that updateMenuView calls through the
                    // view's presenter during setItemData return early.
                    menuView.presenter.updateSuspended = true;
                    menuView.buttons[i].setLabelVisibilityMode(menuView.labelVisibilityMode);
                    menuView.buttons[i].setShifting(isShifting);
                    menuView.buttons[i].setItemData((MenuItemData) menuView.menu.getItem(i));
                    menuView.presenter.updateSuspended = false;
                }
            }
        }
    }

    @Override
    public final void onMenuChanged(NavMenuBuilder menuBuilder, boolean closing) {
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean onItemSelected(MenuItemData menuItemImpl) {
        return false;
    }

    @Override
    public final boolean onItemExpanded(MenuItemData menuItemImpl) {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(EndIconContainer subMenuBuilder) {
        return false;
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public final Parcelable saveState() {
        NavMenuSavedState savedState = new NavMenuSavedState();
        savedState.selectedItemId = this.menuView.getSelectedItemId();
        SparseArray badgeDrawables = this.menuView.getBadgeDrawables();
        BadgeStateArray badgeSavedStates = new BadgeStateArray();
        // Badges are saved under the same keys as in the view's badge map; a null badge saves a
        // null state.
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int someKey = badgeDrawables.keyAt(i);
            NavBadge badgeDrawable = (NavBadge) badgeDrawables.valueAt(i);
            badgeSavedStates.put(someKey, badgeDrawable != null ? (BadgeSavedState) ((NavBadge) badgeDrawable).state.savedState : null);
        }
        savedState.badgeSavedStates = badgeSavedStates;
        return savedState;
    }

    @Override
    public final void restoreState(Parcelable parcelable) {
        if (parcelable instanceof NavMenuSavedState) {
            NavMenuView menuView = this.menuView;
            NavMenuSavedState savedState = (NavMenuSavedState) parcelable;
            int selectedItemId = savedState.selectedItemId;
            int size = menuView.menu.items.size();
            // Stops at the first item whose id matches; if no item matches, the current selection
            // is left unchanged.
            for (int index = 0; index < size; index++) {
                MenuItem item = menuView.menu.getItem(index);
                if (selectedItemId == item.getItemId()) {
                    menuView.selectedItemId = selectedItemId;
                    menuView.selectedItemPosition = index;
                    item.setChecked(true);
                    break;
                }
            }
            Context context = this.menuView.getContext();
            SparseArray badgeStates = savedState.badgeSavedStates;
            SparseArray badgeDrawables = new SparseArray<>(badgeStates.size());
            for (int index = 0; index < badgeStates.size(); index++) {
                int key = badgeStates.keyAt(index);
                BadgeSavedState state = (BadgeSavedState) badgeStates.valueAt(index);
                badgeDrawables.put(key, state != null ? new NavBadge(context, state) : null);
            }
            NavMenuView target = this.menuView;
            SparseArray existingBadgeDrawables = target.badgeDrawables;
            for (int index = 0; index < badgeDrawables.size(); index++) {
                int key = badgeDrawables.keyAt(index);
                // Only keys without an existing badge are filled, so badges already on the view
                // win over restored ones.
                if (existingBadgeDrawables.indexOfKey(key) < 0) {
                    existingBadgeDrawables.append(key, (NavBadge) badgeDrawables.get(key));
                }
            }
            BaseNavItemView[] buttons = target.buttons;
            if (buttons != null) {
                // Badges are attached by matching the button's view id to the badge key; buttons
                // without a badge are left alone.
                for (int i = 0; i < buttons.length; i++) {
                    BaseNavItemView button = buttons[i];
                    NavBadge badge = (NavBadge) existingBadgeDrawables.get(button.getId());
                    if (badge != null) {
                        button.setBadge(badge);
                    }
                }
            }
        }
    }
}
