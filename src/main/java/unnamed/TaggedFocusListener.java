package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.ChatShopActivity;
import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;

/**
 * Focus listener of a chat input. Kind 0: focusing ChatShopActivity's input closes its photo
 * panel; kind 3 does the same for HelpChatActivity. Kind 4: leaving the publish screen's address
 * field checks the address.
 */
public final class TaggedFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public TaggedFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (hasFocus) {
                    ((ChatShopActivity) target).morePanel.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (hasFocus) {
                    ((HelpChatActivity) target).extendPanel.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (!hasFocus) {
                    ((HelpPublishActivity) target).verifyDeliveryAddress();
                }
                break;
            default:
                break;
        }
    }
}
