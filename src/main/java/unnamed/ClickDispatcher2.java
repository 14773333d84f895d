/*
 * Routes clicks for several unrelated targets through one class. The kind fixed at construction
 * picks a branch, and that branch casts target (and sometimes the clicked view) to the type it
 * expects. A kind paired with the wrong target type fails with ClassCastException on the first
 * click. The branches cover dialog buttons, touch-outside cancel, a date-calendar toggle,
 * navigation menu items, a time picker selection and collapsing a toolbar's expanded item.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.tormedor.xinfenuser.R;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher2(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        int kind = this.kind;
        boolean checkedChanged = true;
        Object target = this.target;
        switch (kind) {
            // Kind 0 only forwards the click to the target's perform method.
            case 0:
                ((ClickTarget) target).perform();
                return;
            case 1:
                DialogController controller = (DialogController) target;
                // Finds the message registered for whichever of the three buttons was clicked.
                // Message.obtain makes a copy, so the stored template survives and can be sent
                // again on a later click. A button without a message, or any other view, yields
                // null.
                if (view == controller.positiveButton && controller.positiveMessage != null) {
                    message = Message.obtain(controller.positiveMessage);
                } else {
                    message = (view != controller.negativeButton || controller.negativeMessage == null) ? (view != controller.neutralButton || controller.neutralMessage == null) ? null : Message.obtain(controller.neutralMessage) : Message.obtain(controller.negativeMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This runs after the button's own message on every click, even when that button
                // had none. It sends what=1 with the dialog as obj to the controller's handler.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                return;
            case 2:
                Cancelable cancelable = (Cancelable) target;
                // Only a cancelable dialog that is currently showing reacts. The
                // windowCloseOnTouchOutside theme attribute is looked up once, defaulting to true.
                // The result is then cached, and closeOnTouchOutsideChecked skips the lookup on
                // later clicks.
                if (cancelable.cancelable && cancelable.isShowing()) {
                    if (!cancelable.closeOnTouchOutsideChecked) {
                        TypedArray obtainStyledAttributes = cancelable.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        cancelable.closeOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        // recycle hands the TypedArray back to the system, so it must be read
                        // before this line.
                        obtainStyledAttributes.recycle();
                        cancelable.closeOnTouchOutsideChecked = true;
                    }
                    if (cancelable.closeOnTouchOutside) {
                        cancelable.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MaterialCalendar materialCalendar = (MaterialCalendar) target;
                int selector = materialCalendar.V;
                // A value of 2 leads to F(1) and a value of 1 leads to F(2). Any other value does
                // nothing.
                if (selector == 2) {
                    materialCalendar.F(1);
                    return;
                } else if (selector == 1) {
                    materialCalendar.F(2);
                    return;
                } else {
                    return;
                }
            case 4:
                // The clicked view must be a BaseNavItemView. If the menu does not perform the
                // item's action, the item is marked checked directly.
                MenuItemData itemData = ((BaseNavItemView) view).getItemData();
                NavBarMenuHost host = (NavBarMenuHost) target;
                if (!host.menu.performItemAction(itemData, host.presenter, 0)) {
                    itemData.setChecked(true);
                }
                return;
            case 5:
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                NavMenuPresenter presenter = (NavMenuPresenter) target;
                NavMenuAdapter adapter = presenter.adapter;
                if (adapter != null) {
                    // updateSuspended stays true while performItemAction and setCheckedItem run.
                    // It is cleared before updateMenuView.
                    adapter.updateSuspended = true;
                }
                MenuItemData itemData2 = itemView.getItemData();
                boolean handled = presenter.menu.performItemAction(itemData2, presenter, 0);
                // The checked item moves only for a non-null, checkable item whose action was
                // performed. Otherwise checkedChanged becomes false and the menu view is not
                // updated.
                if (itemData2 != null && itemData2.isCheckable() && handled) {
                    presenter.adapter.setCheckedItem(itemData2);
                } else {
                    checkedChanged = false;
                }
                NavMenuAdapter adapter2 = presenter.adapter;
                if (adapter2 != null) {
                    adapter2.updateSuspended = false;
                }
                if (checkedChanged) {
                    presenter.updateMenuView(false);
                    return;
                }
                return;
            case 6:
                ((com.google.android.material.timepicker.h) target).c((Integer) view.getTag(R.id.selection_type));
                return;
            default:
                // Any other kind treats target as a Toolbar. It collapses the action view of the
                // expanded item, but only when both the presenter and its item are present.
                ExpandedMenuPresenter expandedPresenter = ((Toolbar) target).L;
                MenuItemData menuItemData = null;
                if (expandedPresenter != null) {
                    menuItemData = expandedPresenter.expandedItem;
                }
                if (menuItemData != null) {
                    menuItemData.collapseActionView();
                }
                return;
        }
    }
}
