/*
 * Supplies popup lookup, click handling and showPopup for one of three toolbar views, chosen by
 * type. Type 0 is an ActionMenuItemView, type 1 is a view cast to ActivityChooserHolder, and
 * getPopup and performClick treat any other value as an ActivityChooserView. Each method casts
 * view to the class for its type, so type and view must agree. The single-argument constructor
 * fixes type 0 and uses the menu item view both for the superclass and as the handled view.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActivityChooserView;

/**
 * 弹窗转发代理
 * 根据type区分 ActionMenuItemView、溢出按钮与 ActivityChooserView，
 * 分别处理弹窗获取、转发开始与转发结束
 */
public final class ToolbarViewDelegate extends ViewActionDelegate {

    public final int type;// 视图类型：用于区分不同的被代理View
    public final View view;// 被代理的具体View

    /**
     * view is what the overrides act on, and view2 goes only to the superclass.
     */
    public ToolbarViewDelegate(View view, View view2, int type) {
        super(view2);
        this.type = type;
        this.view = view;
    }

    public ToolbarViewDelegate(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.type = 0;
        this.view = actionMenuItemView;
    }

    @Override
    public final PopupDropdown getPopup() {
        int type = this.type;
        View view = this.view;
        switch (type) {
            case 0:
                ActionMenuItemHolder actionMenuItemHolder = ((ActionMenuItemView) view).m;
                // Returns null when the item has no holder or its owner has no buttonPopup.
                if (actionMenuItemHolder != null) {
                    ActionMenuItemData actionMenuItemData = (ActionMenuItemData) actionMenuItemHolder;
                    if (actionMenuItemData.owner.buttonPopup != null) {
                        return actionMenuItemData.owner.buttonPopup.getPopup();
                    }
                }
                break;
            case 1:
                ActivityChooserHolder activityChooserHolder = (ActivityChooserHolder) view;
                PopupDropdownHolder popupDropdownHolder = activityChooserHolder.popupHolder;
                if (popupDropdownHolder.overflowPopup != null) {
                    return popupDropdownHolder.overflowPopup.getPopup();
                }
                break;
            default:
                return ((ActivityChooserView) view).getListPopupWindow();
        }
        return null;
    }

    @Override
    public final boolean performClick() {
        int type = this.type;
        View view = this.view;
        switch (type) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                MenuItemInvoker menuItemInvoker = actionMenuItemView.k;
                // Returns true only when invoking the item succeeded and its popup is now showing,
                // and otherwise falls through to false.
                if (menuItemInvoker != null && menuItemInvoker.invokeItem(actionMenuItemView.h)) {
                    PopupDropdown popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        return true;
                    }
                }
                break;
            case 1:
                ((ActivityChooserHolder) view).popupHolder.showOverflow();
                // Type 1 always reports the click as handled after showing the overflow.
                return true;
            default:
                ActivityChooserView activityChooserView = (ActivityChooserView) view;
                // When b() is true or k is false, the method returns true without showing the
                // popup.
                if (activityChooserView.b() || !activityChooserView.k) {
                    return true;
                }
                // An attached chooser whose popup is hidden shows it; showPopup itself throws
                // "No data model. Did you call #setDataModel?" when none is set.
                activityChooserView.showPopup();
                return true;
        }
        return false;
    }

    @Override
    public boolean showPopup() {
        int type = this.type;
        View view = this.view;
        switch (type) {
            case 1:
                PopupDropdownHolder popupDropdownHolder = ((ActivityChooserHolder) view).popupHolder;
                // A non-null pendingOpen makes this return false without hiding anything.
                if (popupDropdownHolder.pendingOpen != null) {
                    return false;
                }
                // Otherwise it hides the overflow and reports true.
                popupDropdownHolder.hideOverflow();
                return true;
            case 2:
                ((ActivityChooserView) view).a();
                // Type 2 calls a() and always returns true.
                return true;
            default:
                // Type 0 and any type above 2 use the superclass behaviour, even though getPopup
                // and performClick treat those higher types as ActivityChooserView.
                return super.showPopup();
        }
    }
}
