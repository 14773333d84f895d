/*
 * Singleton factory that wraps four back-gesture handlers (started, invoked, cancelled,
 * progressed) in a BackCallbackAdapter. It returns that adapter as a platform
 * OnBackInvokedCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackFactory {
   public static final BackInvokedCallbackFactory INSTANCE = new BackInvokedCallbackFactory();

   public final OnBackInvokedCallback createCallback(final ShopSelectListener onBackStarted, final ShopSelectListener onBackInvoked, final KReflectable onBackCancelled, final KReflectable onBackProgressed) {
      return new BackCallbackAdapter(onBackStarted, onBackInvoked, onBackCancelled, onBackProgressed);
   }
}
