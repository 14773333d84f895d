/*
 * Adapts bottom sheet state changes to one of two actions chosen by type. Type 0 cancels the
 * wrapped callback, and any other type passes the state to a drag handle view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class BottomSheetCallbackAdapter extends SheetStateCallback {
    public final int type;
    public final KeyEvent.Callback callback;
    public BottomSheetCallbackAdapter(KeyEvent.Callback callback, int type) { this.type = type; this.callback = callback; }
    @Override public void onLayout(View bottomSheet) {}
    @Override public void onStateChanged(View bottomSheet, int state) {
        switch (type) {
            // Only state 5 cancels, and the callback must then implement Cancelable.
            case 0: if (state == 5) ((Cancelable) callback).cancel(); break;
            // The callback must be a BottomSheetDragHandleView here, or the cast throws.
            default: ((BottomSheetDragHandleView) callback).d(state); break;
        }
    }
}
