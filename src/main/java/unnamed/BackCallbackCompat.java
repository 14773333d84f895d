/*
 * Thin wrappers over the platform OnBackInvokedDispatcher API: parameters typed Object are cast to
 * the platform types, so anything else throws ClassCastException, and createCallback adapts a
 * BackHandler into a callback that calls its invoke.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackCompat {
    public static final BackCallbackCompat INSTANCE = new BackCallbackCompat();

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    public final OnBackInvokedCallback createCallback(BackHandler handler) {
        return () -> handler.invoke();
    }
}
