/*
 * Pairs a bottom sheet state listener with its owning menu item and an attached flag.
 */
package unnamed;

public final class StateListener implements BottomSheetStateListener {
    public final MenuItemData owner;
    public boolean attached;
    public StateListener(MenuItemData item) { owner = item; }
}
