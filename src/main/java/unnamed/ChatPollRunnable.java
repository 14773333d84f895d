/*
 * Each run does one reload of an open chat screen and then posts itself again on that screen's
 * handler after 3000 ms, so a single instance keeps polling with no loop of its own. The screen
 * stops the cycle by clearing its polling flag. An unknown kind does nothing and is not posted
 * again.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.ChatRiderActivity;
import com.tormedor.xinfenuser.activity.HelpChatActivity;
import com.tormedor.xinfenuser.activity.ChatShopActivity;

/**
 * Reloads an open chat every 3 s while the screen polls: kind 5 the rider chat, kind 6 the shop
 * chat, kind 17 the errand chat.
 */
public final class ChatPollRunnable implements Runnable {
    private static final long POLL_INTERVAL = 3000L;
    public final int kind;
    public final Object target;

    public ChatPollRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // target must be the activity type that the kind names; any other type makes the cast
        // throw ClassCastException.
        switch (kind) {
            case 5: {
                ChatRiderActivity activity = (ChatRiderActivity) target;
                // Returning before the repost ends the cycle; a run already queued when polling
                // turns false still executes once, sees the flag and stops.
                if (!activity.polling) return;
                activity.loadChatData();
                activity.pollHandler.postDelayed(this, POLL_INTERVAL);
                break;
            }
            case 6: {
                ChatShopActivity activity = (ChatShopActivity) target;
                if (!activity.polling) return;
                activity.loadChatData();
                activity.pollHandler.postDelayed(this, POLL_INTERVAL);
                break;
            }
            case 17: {
                HelpChatActivity activity = (HelpChatActivity) target;
                if (!activity.polling) return;
                // The errand chat reloads through loadHistory and reposts on its field named
                // handler rather than pollHandler.
                activity.loadHistory();
                activity.handler.postDelayed(this, POLL_INTERVAL);
                break;
            }
            default:
                break;
        }
    }
}
