/*
 * Keeps one process-wide lifecycle, shared through INSTANCE and its LifecycleRegistry, and drives
 * it by counting activity resumes. Only the move from zero to one resumed activity does anything.
 * The first such move sends ON_RESUME to the registry and clears resumeDispatchPending. Later
 * zero-to-one moves instead remove the queued delayedPauseTask from the handler.
 */
package unnamed;

import android.os.Handler;

public final class AppLifecycleOwner implements LifecycleOwner {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
    public int startedCounter;
    public int resumedCounter;
    public Handler handler;
    public final DispatchRunnable delayedPauseTask = new DispatchRunnable(25, this);
    public final CallbackDispatcher stateDispatchTask = new CallbackDispatcher(23, this);
    /**
     * Cleared once ON_RESUME has been sent. While it is false, a zero-to-one resume only cancels
     * the queued pause task.
     */
    public boolean resumeDispatchPending = true;
    public boolean startDispatchPending = true;
    public final androidx.lifecycle.LifecycleRegistry registry = new androidx.lifecycle.LifecycleRegistry(this);
    public final void activityResumed() {
        int i = this.resumedCounter + 1;
        this.resumedCounter = i;
        // Only the zero-to-one transition acts. A second activity resuming, which takes the count
        // from 1 to 2, just increments it.
        if (i == 1) {
            if (this.resumeDispatchPending) {
                this.registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
                this.resumeDispatchPending = false;
                return;
            }
            // A pending pause is cancelled when an activity resumes again
            Handler handler = this.handler;
            // getClass works as a null check here: it throws NullPointerException if no handler
            // has been assigned when this branch runs.
            handler.getClass();
            handler.removeCallbacks(this.delayedPauseTask);
        }
    }
    @Override
    public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
        return this.registry;
    }
}
