package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.bean.MessageBean;

/**
 * kind 0 opens a tapped message; any other kind forwards a menu item built in the constructor to a
 * window callback.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0 -> {
                MessageActivity act = (MessageActivity) ((ActivityHolder) owner).activity;
                // When the holder no longer has an activity, the click is ignored and the message
                // is not marked read.
                if (act != null) {
                    MessageBean msg = (MessageBean) payload;
                    msg.setRead(true);
                    // Refreshed after marking the message read, so its row can show the new state.
                    if (act.messageAdapter != null) act.messageAdapter.d();

                    switch (msg.getType()) {
                        case 0 -> {
                            MultiModeCallback dialog = new MultiModeCallback(act);
                            String title = msg.getTitle();
                            DialogParams params = (DialogParams) dialog.params;
                            params.title = title;
                            params.message = msg.getContent();
                            dialog.setPositiveButton("确定", null);
                            dialog.createAndShow();
                        }
                        case 1 -> act.startActivity(new Intent(act, OrderListActivity.class));
                        case 2 -> {
                            Intent chatShop = new Intent(act, ChatShopActivity.class);
                            chatShop.putExtra("order_id", msg.getOrderId());
                            chatShop.putExtra("shop_name", msg.getShopName());
                            act.startActivity(chatShop);
                        }
                        case 3 -> {
                            Intent chatRider = new Intent(act, ChatRiderActivity.class);
                            chatRider.putExtra("order_id", msg.getOrderId());
                            chatRider.putExtra("rider_name", msg.getRiderName());
                            act.startActivity(chatRider);
                        }
                        // Any message type other than 0 to 3 only shows a short toast.
                        default -> Toast.makeText(act, "消息详情", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            default -> {
                MenuCallbackHost self = (MenuCallbackHost) owner;
                Window.Callback cb = self.windowCallback;
                // Nothing is sent unless a callback is set and callbackEnabled is true.
                if (cb != null && self.callbackEnabled) {
                    cb.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, (TitleMenuItem) payload);
                }
            }
        }
    }

    public MenuItemClickListener(ActivityHolder adapter, MessageBean data) {
        this.kind = 0;
        this.owner = adapter;
        this.payload = data;
    }

    public MenuItemClickListener(MenuCallbackHost owner) {
        this.kind = 1;
        this.owner = owner;
        // The item is built once here, so it keeps the owner's context and title from
        // construction. Reassigning owner.title later does not change it.
        Context ctx = owner.view.getContext();
        CharSequence title = owner.title;
        TitleMenuItem item = new TitleMenuItem();
        // 4096 = KeyEvent.META_CTRL_ON
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = ctx;
        item.title = title;
        this.payload = item;
    }
}
