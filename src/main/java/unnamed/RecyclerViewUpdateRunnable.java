/*
 * Main-thread RecyclerView task chosen by mode. Mode 0 checks the view's layout flags and requests
 * a layout, sets w, or calls p(). Any other mode starts all pending item animations of the
 * ListItemAnimator in stages: removals fade out at once, moves and changes wait for the removals,
 * and additions wait for both. Each staged batch is copied into a fresh list and recorded on the
 * animator before the pending list is cleared. The task always finishes by clearing n0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerViewUpdateRunnable implements Runnable {

    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerViewUpdateRunnable(final int mode, final RecyclerView recyclerView) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final RecyclerView recyclerView = this.recyclerView;
                // Nothing happens unless u is set and no layout is already requested.
                if (recyclerView.u && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.s) {
                        recyclerView.requestLayout();
                        break;
                    }
                    if (recyclerView.x) {
                        recyclerView.w = true;
                        break;
                    }
                    recyclerView.p();
                    break;
                }
                break;
            default:
                // The empty flags are taken before any list is cleared, because the delays below
                // depend on which kinds were originally pending.
                final ItemAnimatorBase itemAnimator = this.recyclerView.M;
                if (itemAnimator != null) {
                    final ListItemAnimator animator = (ListItemAnimator)itemAnimator;
                    final long removeDuration = animator.removeDuration;
                    final ArrayList removals = animator.pendingRemovals;
                    final boolean empty = removals.isEmpty();
                    final ArrayList moves = animator.pendingMoves;
                    final boolean empty2 = moves.isEmpty();
                    final ArrayList changes = animator.pendingChanges;
                    final boolean empty3 = changes.isEmpty();
                    final ArrayList additions = animator.pendingAdditions;
                    final boolean empty4 = additions.isEmpty();
                    // Logic: if additions empty AND moves empty AND removes empty AND changes empty, do nothing.
                    if (!empty || !empty2 || !empty4 || !empty3) {
                        final int size = removals.size();
                        for (int index = 0; index < size; index++) {
                            final BaseViewHolder baseViewHolder = (BaseViewHolder)removals.get(index);
                            final View itemView = baseViewHolder.itemView;
                            final ViewPropertyAnimator animate = itemView.animate();
                            // Each holder is recorded in removeAnimations before its fade starts,
                            // and RemoveAnimationListener receives the animator, holder and view
                            // to finish up when the fade ends.
                            animator.removeAnimations.add(baseViewHolder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new RemoveAnimationListener(animator, baseViewHolder, animate, itemView)).start();
                        }
                        removals.clear();
                        if (!empty2) {
                            // Copying into a new list lets the pending list be cleared and
                            // refilled while this batch waits for its delayed start.
                            final ArrayList list = new ArrayList();
                            list.addAll(moves);
                            animator.movesList.add(list);
                            moves.clear();
                            final PendingAnimationRunner runnable = new PendingAnimationRunner(animator, list, 0);
                            if (!empty) {
                                // The delayed start is posted on the first item's view, which
                                // exists because the list is not empty.
                                final View itemView2 = ((PendingMove)list.get(0)).holder.itemView;
                                ScrimCompat.postOnAnimationDelayed(itemView2, (Runnable)runnable, removeDuration);
                            }
                            else {
                                runnable.run();
                            }
                        }
                        if (!empty3) {
                            final ArrayList list2 = new ArrayList();
                            list2.addAll(changes);
                            animator.changesList.add(list2);
                            changes.clear();
                            final PendingAnimationRunner runnable2 = new PendingAnimationRunner(animator, list2, 1);
                            if (!empty) {
                                final View itemView3 = ((PendingChange)list2.get(0)).holder.itemView;
                                ScrimCompat.postOnAnimationDelayed(itemView3, (Runnable)runnable2, removeDuration);
                            }
                            else {
                                runnable2.run();
                            }
                        }
                        if (!empty4) {
                            final ArrayList list3 = new ArrayList();
                            list3.addAll(additions);
                            animator.additionsList.add(list3);
                            additions.clear();
                            final PendingAnimationRunner runnable3 = new PendingAnimationRunner(animator, list3, 2);
                            // Additions start at once only when nothing else was pending;
                            // otherwise they wait for the removals plus the longer of moves and
                            // changes.
                            if (empty && empty2 && empty3) {
                                runnable3.run();
                            }
                            else {
                                // Example: removeDuration 120, moveDuration 250 and no changes
                                // give 120 + max(250, 0) = 370 ms; with no removals, only moves of
                                // 250 give 0 + 250 = 250 ms.
                                final long n = empty ? 0L : removeDuration;
                                final long n2 = empty2 ? 0L : animator.moveDuration;
                                final long n3 = empty3 ? 0L : animator.changeDuration;
                                final View itemView4 = ((BaseViewHolder)list3.get(0)).itemView;
                                ScrimCompat.postOnAnimationDelayed(itemView4, (Runnable)runnable3, n + Math.max(n2, n3));
                            }
                        }
                    }
                }
                // n0 is cleared even when there is no animator or nothing was pending.
                this.recyclerView.n0 = false;
                break;
        }
    }
}
