/*
 * Holds a pending MotionLayout setup of start and end states plus progress and velocity, using -1
 * and NaN as unset markers, and applies it in one call.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionStateTracker {
    public final MotionLayout layout;
    public float progress;
    public float velocity;
    public int startState;
    public int endState;

    public MotionStateTracker(MotionLayout motionView) {
        this.layout = motionView;
        this.progress = Float.NaN;
        this.velocity = Float.NaN;
        this.startState = -1;
        this.endState = -1;
    }

    public final void applyPendingState() {
        // With only an end state H is called, with only a start state E, and with both F; the
        // layout is then put in SETUP.
        if (this.startState != -1 || this.endState != -1) {
            MotionLayout motionView = this.layout;
            int end = this.endState;
            if (this.startState == -1) {
                motionView.H(end);
            } else if (end == -1) {
                motionView.E(this.startState);
            } else {
                motionView.F(this.startState, end);
            }
            motionView.setState(MotionTransitionState.SETUP);
        }
        // Without a velocity only the progress is applied and the pending values stay as they are;
        // with one, D receives progress and velocity and every field resets to unset.
        if (Float.isNaN(this.velocity)) {
            if (!Float.isNaN(this.progress)) {
                this.layout.setProgress(this.progress);
                return;
            } else {
                return;
            }
        }
        this.layout.D(this.progress, this.velocity);
        this.progress = Float.NaN;
        this.velocity = Float.NaN;
        this.startState = -1;
        this.endState = -1;
    }
}
