/*
 * Runnable that carries one of two deferred view operations, chosen by the constructor that built
 * it: setting a typeface and style on a TextView, or calling N on a BottomSheetBehavior with a
 * view and an int. The kind field records that choice, and run() switches on it.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final /* synthetic */ class DeferredViewAction implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ View view;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int arg;

    public /* synthetic */ DeferredViewAction(TextView view, Typeface target, int arg) {
        this.kind = 0;
        this.view = view;
        this.target = target;
        this.arg = arg;
    }

    public /* synthetic */ DeferredViewAction(BottomSheetBehavior target, View view, int arg) {
        this.kind = 1;
        this.target = target;
        this.view = view;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextView) this.view).setTypeface((Typeface) this.target, this.arg);
                return;
            // Any kind other than 0 lands here; only the second constructor sets kind to 1.
            default:
                ((BottomSheetBehavior) this.target).N(this.view, this.arg, false);
                return;
        }
    }
}
