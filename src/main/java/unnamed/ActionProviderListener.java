/*
 * Forwards an ActionProvider's visibility changes to the menu that owns the item, marking its
 * action items stale and refreshing it.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderListener extends BaseActionHolder implements ActionProvider.VisibilityListener {
    public final ActionProvider provider;
    public CallbackDispatcher callback;
    /**
     * The owner argument is not stored; only the provider is kept.
     */
    public ActionProviderListener(MenuBuilderOwner owner, ActionProvider provider) { this.provider = provider; }
    @Override public void onActionProviderVisibilityChanged(boolean isVisible) {
        // Does nothing until a callback is set, and the callback's target must be a MenuItemData
        // or the cast throws.
        if (this.callback != null) { CallbackDispatcher wrapper = this.callback; MenuItemData item = (MenuItemData) wrapper.target; MenuContainer menuBuilder = item.menuBuilder; menuBuilder.actionItemsDirty = true; menuBuilder.notifyItemsChanged(true); }
    }
}
