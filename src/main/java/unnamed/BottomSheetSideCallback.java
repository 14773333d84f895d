/*
 * Routes each drag callback to one of two sheet behaviors chosen by mode. Mode 0 casts behavior to
 * BottomSheetBehavior and works only vertically, and any other mode casts it to SideSheetBehavior
 * and works only horizontally. Capture, clamping, drag range, position tracking and release all
 * read or call into that single behavior object, so the mode passed at construction must match the
 * behavior's real class or the casts throw ClassCastException. Position changes are pushed back to
 * the behavior while the drag runs, and on release a target value of 3, 4, 5 or 6 is chosen and
 * handed to the behavior together with the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class BottomSheetSideCallback extends LocationSettingsHelper {
    /**
     * Chooses the branch in every callback: 0 selects the bottom-sheet path and any other value
     * the side-sheet path; it is fixed at construction.
     */
    public final int mode;
    /**
     * Shared with the sheet itself; every callback reads its current fields rather than a
     * snapshot, so changes made by the behavior are seen on the next call.
     */
    public final CoordinatorBehavior behavior;

    public BottomSheetSideCallback(CoordinatorBehavior behavior, int mode) {
        super();
        this.mode = mode;
        this.behavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i) {
        switch (this.mode) {
            case 0:
                // In bottom-sheet mode horizontal movement is pinned to the current left edge, so
                // the view can never slide sideways.
                return view.getLeft();
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                // The requested left coordinate i is passed to RangeUtils.clamp with a.W() and
                // a.V() as its bounds.
                return RangeUtils.clamp(i, sideSheetBehavior.a.W(), sideSheetBehavior.a.V());
        }
    }

    @Override
    public final int clampViewPositionVertical(View view, int i) {
        switch (this.mode) {
            case 0:
                // The bound on the vertical position is E() on one side and
                // getViewVerticalDragRange() on the other, which in this mode is T or G as chosen
                // below.
                return RangeUtils.clamp(i, ((BottomSheetBehavior) this.behavior).E(), getViewVerticalDragRange());
            default:
                // Side-sheet mode keeps the current top, so vertical movement is ignored.
                return view.getTop();
        }
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        switch (this.mode) {
            case 1:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                // The horizontal range reported for the side sheet is the sum of its l and o
                // fields.
                return sideSheetBehavior.l + sideSheetBehavior.o;
            default:
                return super.getViewHorizontalDragRange(view);
        }
    }

    @Override
    public int getViewVerticalDragRange() {
        switch (this.mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                return bottomSheetBehavior.I ? bottomSheetBehavior.T : bottomSheetBehavior.G;
            default:
                return super.getViewVerticalDragRange();
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        switch (this.mode) {
            case 0:
                // Only a new drag state of 1 does anything; for the bottom sheet L(1) is then
                // called only when K is true.
                if (i == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                    if (bottomSheetBehavior.K) {
                        bottomSheetBehavior.L(1);
                        break;
                    }
                }
                break;
            default:
                // The side sheet mirrors this: on state 1 it calls x(1) only when g is true.
                if (i == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.x(1);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        switch (this.mode) {
            case 0:
                ((BottomSheetBehavior) this.behavior).A(i2);
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference reference = sideSheetBehavior.q;
                // The companion view lives behind a Reference, so it may be absent; with no view,
                // or no margin layout params, the margin update is skipped.
                View view2 = reference != null ? (View) reference.get() : null;
                if (view2 != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                    if (marginLayoutParams != null) {
                        sideSheetBehavior.a.Q0(marginLayoutParams, view.getLeft(), view.getRight());
                        // The params object is changed in place by a.Q0 from the dragged view's
                        // left and right, so it has to be set again for the layout to pick up the
                        // new margins.
                        view2.setLayoutParams(marginLayoutParams);
                    }
                }
                Set set = sideSheetBehavior.v;
                // a.o(i) runs only when the set v has members; an empty set leaves this branch
                // with nothing more to do.
                if (!set.isEmpty()) {
                    sideSheetBehavior.a.o(i);
                    Iterator it = set.iterator();
                    if (it.hasNext()) {
                        throw TextUtil.errorFromNext(it);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        // Starting target for both modes; it stays 3 unless a branch below replaces it.
        int i = 3;
        switch (this.mode) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                // With a negative second velocity, the target becomes 6 only when b is false and
                // the top lies below E; otherwise it stays 3.
                if (!(f2 < 0.0f)) {
                    if (bottomSheetBehavior.I && bottomSheetBehavior.M(view, f2)) {
                        if (!(Math.abs(f) < Math.abs(f2)) || !(f2 > bottomSheetBehavior.d)) {
                            int top = view.getTop();
                            // Example: E() = 100 and T = 900 give a midpoint of 500; a top of 600
                            // yields 5, while a top of 400 falls through to the distance test
                            // below.
                            if (top <= (bottomSheetBehavior.E() + bottomSheetBehavior.T) / 2) {
                                if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.E())
                                        >= Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                                    // With b false, a top at least as far from E() as from E gives
                                    // 6; otherwise the target stays 3.
                                    i = 6;
                                }
                            } else {
                                i = 5;
                            }
                        } else {
                            i = 5;
                        }
                    } else if (f2 != 0.0f && !(Math.abs(f) > Math.abs(f2))) {
                        int top2 = view.getTop();
                        if (!bottomSheetBehavior.b
                                && Math.abs(top2 - bottomSheetBehavior.E) < Math.abs(top2 - bottomSheetBehavior.G)) {
                            // Example: top 450, E 400, G 700 gives distances 50 and 250, so 6;
                            // with b true the result is always 4.
                            i = 6;
                        } else {
                            i = 4;
                        }
                    } else {
                        // With no deciding velocity, the choice rests only on where the top lies.
                        int top3 = view.getTop();
                        if (bottomSheetBehavior.b) {
                            // When b is true, a top no closer to D than to G gives 4; otherwise
                            // the target stays 3.
                            if (Math.abs(top3 - bottomSheetBehavior.D) >= Math.abs(top3 - bottomSheetBehavior.G)) {
                                i = 4;
                            }
                        } else if (top3 < bottomSheetBehavior.E) {
                            if (top3 >= Math.abs(top3 - bottomSheetBehavior.G)) {
                                i = 6;
                            }
                        } else if (Math.abs(top3 - bottomSheetBehavior.E) < Math.abs(top3 - bottomSheetBehavior.G)) {
                            i = 6;
                        } else {
                            i = 4;
                        }
                    }
                } else if (!bottomSheetBehavior.b) {
                    int top4 = view.getTop();
                    System.currentTimeMillis();
                    if (top4 > bottomSheetBehavior.E) {
                        i = 6;
                    }
                }
                // Every bottom-sheet path ends here with the chosen target and true.
                bottomSheetBehavior.N(view, i, true);
                return;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                // When a.l0(f) is true the side sheet keeps the starting target 3.
                if (!sideSheetBehavior.a.l0(f)) {
                    if (sideSheetBehavior.a.I0(view, f)) {
                        // After a.I0(view, f) accepts, 5 is chosen if either a.p0(f, f2) or
                        // a.o0(view) is true; otherwise the target stays 3.
                        if (sideSheetBehavior.a.p0(f, f2) || sideSheetBehavior.a.o0(view)) {
                            i = 5;
                        }
                    } else if (f == 0.0f || !(Math.abs(f) > Math.abs(f2))) {
                        int left = view.getLeft();
                        // With no dominant first velocity, a left edge no closer to a.P() than to
                        // the second reference value gives 5.
                        if (Math.abs(left - sideSheetBehavior.a.P()) >= Math.abs(left - com.tormedor.xinfenuser.R())) {
                            i = 5;
                        }
                    } else {
                        // A nonzero first velocity that outweighs the second gives 5 directly.
                        i = 5;
                    }
                }
                sideSheetBehavior.z(view, i, true);
                return;
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        // z is never reassigned, so every successful capture returns true.
        boolean z = true;
        switch (this.mode) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                int i2 = bottomSheetBehavior.L;
                // Capture is refused outright when L is 1 or c0 is set.
                if (i2 != 1 && !bottomSheetBehavior.c0) {
                    if (i2 == 3 && bottomSheetBehavior.a0 == i) {
                        Reference reference2 = bottomSheetBehavior.W;
                        View view2 = reference2 != null ? (View) reference2.get() : null;
                        // When L is 3 and the pointer id matches a0, the sheet refuses the drag
                        // while the view held in W can still scroll upward, which leaves the
                        // gesture to that inner view.
                        if (view2 != null && view2.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    System.currentTimeMillis();
                    Reference reference = bottomSheetBehavior.U;
                    // Only the view held in U can be captured; any other child, or a cleared
                    // reference, returns false.
                    if (reference != null && reference.get() == view) {
                        return z;
                    }
                }
                return false;
            }
            default: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                // The side sheet refuses capture while h is 1 and otherwise accepts only the view
                // held in p.
                if (sideSheetBehavior.h != 1) {
                    Reference reference3 = sideSheetBehavior.p;
                    if (reference3 != null && reference3.get() == view) {
                        return z;
                    }
                }
                return false;
            }
        }
    }
}
