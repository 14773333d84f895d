/*
 * Records sheet state changes from a bottom or side sheet behavior and posts a settle runnable
 * once onto the sheet's view for the next animation frame. kind, set by whichever constructor ran,
 * selects which behavior type the target is cast to. While scheduled is true, further changes only
 * overwrite state without posting again.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetStateCallback {
    public final int kind;
    public boolean scheduled;
    public int state;
    /**
     * Held as CoordinatorBehavior and cast back according to kind, so kind and target must always
     * come from the same constructor.
     */
    public final CoordinatorBehavior target;

    public final Runnable settleRunnable;

    // Stores the state and posts the settle runnable once while the sheet view is attached
    public final void onStateChanged(int newState) {
        switch (kind) {
            case 0: {
                BottomSheetBehavior sheet = (BottomSheetBehavior) this.target;
                // With U or its referent null, the change is dropped and state keeps its previous
                // value.
                if (sheet.U == null || sheet.U.get() == null) return;
                this.state = newState;
                if (!this.scheduled) {
                    ScrimCompat.postOnAnimation((View) sheet.U.get(),
                                       this.settleRunnable);
                    // Nothing here resets scheduled, so after the first post only state is updated
                    // until it is cleared elsewhere.
                    this.scheduled = true;
                }
                return;
            }
            default: {
                SideSheetBehavior sheet = (SideSheetBehavior) this.target;
                // Same rule as the bottom-sheet case, checking p instead.
                if (sheet.p == null || sheet.p.get() == null) return;
                this.state = newState;
                if (!this.scheduled) {
                    ScrimCompat.postOnAnimation((View) sheet.p.get(),
                                       this.settleRunnable);
                    this.scheduled = true;
                }
                return;
            }
        }
    }

    public SheetStateCallback(BottomSheetBehavior sheet) {
        this.kind = 0;
        this.target = sheet;
        this.settleRunnable = new ActionRunnable(3, this);
    }

    public SheetStateCallback(SideSheetBehavior sheet) {
        this.kind = 1;
        this.target = sheet;
        this.settleRunnable = new DispatchRunnable(27, this);
    }
}
