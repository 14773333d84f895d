/*
 * Forwards the platform's back-gesture callbacks to a BackGestureHandler. Start and progress
 * events are first wrapped in a BackEventWrapper. Start, progress and cancel reach the handler
 * only while host.activeCallback is non-null, but invoke is passed on without that check.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * 将系统返回手势回调转发给返回处理器。
 */
public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final BackNavigationHost host;
    public final BackGestureHandler dispatcher;

    public BackCallbackAdapter(BackNavigationHost host, BackGestureHandler dispatcher) {
        this.host = host;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onBackCancelled() {
        if (this.host.activeCallback != null) {
            this.dispatcher.onCancelled();
        }
    }

    @Override
    public final void onBackInvoked() {
        // Forwarded even when the host has no active callback, so the handler must cope with that
        // case.
        this.dispatcher.onInvoked();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (this.host.activeCallback != null) {
            BackEventWrapper backEventCompat = new BackEventWrapper(backEvent);
            this.dispatcher.onProgressed(backEventCompat);
        }
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (this.host.activeCallback != null) {
            BackEventWrapper backEventCompat = new BackEventWrapper(backEvent);
            this.dispatcher.onStarted(backEventCompat);
        }
    }
}
