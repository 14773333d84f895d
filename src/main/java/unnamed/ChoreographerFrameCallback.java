/*
 * Runs one frame of spring animations on the Choreographer. It takes the scheduler from the
 * owner's value holder, steps every active SpringMotion by the time since its last frame, retires
 * finished ones, compacts the list and posts itself again while any animation remains. Finished
 * animations are nulled out during the loop and removed afterwards, which keeps the loop's indexes
 * valid.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class ChoreographerFrameCallback implements Choreographer.FrameCallback {

    public final ResultCallback timerOwner;

    public ChoreographerFrameCallback(ResultCallback resultCallback) {
        this.timerOwner = resultCallback;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        AnimationScheduler scheduler = (AnimationScheduler) ((ValueHolder) this.timerOwner.owner).value;
        // uptimeMillis times the spring steps, and currentTime is checked against the delayed
        // start times.
        long uptimeMillis = SystemClock.uptimeMillis();
        ArrayList callbacks = scheduler.callbacks;
        long currentTime = SystemClock.uptimeMillis();
        for (int i = 0; i < callbacks.size(); i++) {
            SpringMotion animation = (SpringMotion) callbacks.get(i);
            if (animation != null) {
                SimpleMap delayedStarts = scheduler.delayedStartTimes;
                Long startTime = (Long) delayedStarts.getOrDefault(animation, null);
                // Once a delayed start has passed, its entry is removed so that later frames skip
                // the check.
                if (startTime != null) {
                    // Still waiting for its delayed start
                    if (startTime.longValue() >= currentTime) {
                        continue;
                    }
                    delayedStarts.remove(animation);
                }
                long lastFrameTime = animation.lastFrameTime;
                // A lastFrameTime of 0 marks a first frame: the time is recorded and the current
                // value is published without a step, so the first real step is measured from here.
                if (lastFrameTime == 0) {
                    animation.lastFrameTime = uptimeMillis;
                    animation.setAnimatedValue(animation.value);
                } else {
                    long deltaTime = uptimeMillis - lastFrameTime;
                    animation.lastFrameTime = uptimeMillis;
                    boolean endRequested = animation.endRequested;
                    float pendingPosition = animation.pendingPosition;
                    SpringParams spring = animation.spring;
                    boolean finished;
                    // An end request jumps straight to the final position, taking any pending
                    // target first, and stops with zero velocity.
                    if (endRequested) {
                        if (pendingPosition != Float.MAX_VALUE) {
                            spring.finalPosition = pendingPosition;
                            animation.pendingPosition = Float.MAX_VALUE;
                        }
                        animation.value = (float) animation.spring.finalPosition;
                        animation.velocity = 0.0f;
                        animation.endRequested = false;
                        finished = true;
                    } else {
                        // Float.MAX_VALUE means there is no pending target. A pending target
                        // splits the frame in two: half the time goes toward the old final
                        // position and half toward the new one. With a deltaTime of 15, each half
                        // is 7 ms by long division.
                        if (pendingPosition != Float.MAX_VALUE) {
                            double finalPosition = spring.finalPosition;
                            MotionState halfway = spring.updateValues((double) animation.value, animation.velocity, deltaTime / 2);
                            SpringParams pendingSpring = animation.spring;
                            pendingSpring.finalPosition = animation.pendingPosition;
                            animation.pendingPosition = Float.MAX_VALUE;
                            MotionState end = pendingSpring.updateValues(halfway.value, halfway.velocity, deltaTime / 2);
                            animation.value = end.value;
                            animation.velocity = end.velocity;
                        } else {
                            MotionState state = spring.updateValues((double) animation.value, animation.velocity, deltaTime);
                            animation.value = state.value;
                            animation.velocity = state.velocity;
                        }
                        // Clamps the value into the finite float range, from -Float.MAX_VALUE to
                        // Float.MAX_VALUE.
                        animation.value = Math.max(animation.value, -3.4028235E38f);
                        animation.value = Math.min(animation.value, Float.MAX_VALUE);
                        float velocity = animation.velocity;
                        SpringParams currentSpring = animation.spring;
                        // The spring settles only when both the velocity and the distance to the
                        // final position are below their thresholds, and then it snaps to the
                        // final position. For example, with a final position of 100, a
                        // valueThreshold of 0.01 and a velocityThreshold of 0.05, a value of
                        // 99.995 at velocity 0.001 snaps to 100.
                        if (!(((double) Math.abs(velocity)) < currentSpring.velocityThreshold) || !(((double) Math.abs(animation.value - ((float) currentSpring.finalPosition))) < currentSpring.valueThreshold)) {
                            finished = false;
                        } else {
                            animation.value = (float) animation.spring.finalPosition;
                            animation.velocity = 0.0f;
                            finished = true;
                        }
                    }
                    animation.value = Math.max(animation.value, -3.4028235E38f);
                    animation.value = Math.min(animation.value, Float.MAX_VALUE);
                    animation.setAnimatedValue(animation.value);
                    if (finished) {
                        ArrayList endListeners = animation.endListeners;
                        // In the thread's scheduler list, the finished animation's slot is set to
                        // null instead of removed, and listDirty is set. lastFrameTime and
                        // startValueSet are reset so that a later start begins like a first frame.
                        animation.running = false;
                        ThreadLocal threadLocal = AnimationScheduler.threadInstance;
                        if (threadLocal.get() == null) {
                            threadLocal.set(new AnimationScheduler());
                        }
                        AnimationScheduler currentScheduler = (AnimationScheduler) threadLocal.get();
                        currentScheduler.delayedStartTimes.remove(animation);
                        ArrayList schedulerCallbacks = currentScheduler.callbacks;
                        int indexOf = schedulerCallbacks.indexOf(animation);
                        if (indexOf >= 0) {
                            schedulerCallbacks.set(indexOf, null);
                            currentScheduler.listDirty = true;
                        }
                        animation.lastFrameTime = 0;
                        animation.startValueSet = false;
                        for (int i2 = 0; i2 < endListeners.size(); i2++) {
                            if (endListeners.get(i2) != null) {
                                EndListener.dispatchEnd();
                                break;
                            }
                        }
                        // Walks backwards so that removing null listeners does not shift entries
                        // not yet visited.
                        for (int size = endListeners.size() - 1; size >= 0; size--) {
                            if (endListeners.get(size) == null) {
                                endListeners.remove(size);
                            }
                        }
                    }
                }
            }
        }
        // Null slots left by finished animations are removed here, after the loop, again working
        // from the end.
        if (scheduler.listDirty) {
            for (int size2 = callbacks.size() - 1; size2 >= 0; size2--) {
                if (callbacks.get(size2) == null) {
                    callbacks.remove(size2);
                }
            }
            scheduler.listDirty = false;
        }
        // The frame handler is created lazily, and the callback is reposted only while animations
        // remain, so the frame loop stops by itself once the list is empty.
        if (callbacks.size() > 0) {
            if (scheduler.frameHandler == null) {
                scheduler.frameHandler = new ResultCallback(scheduler.provider);
            }
            ResultCallback frameHandler = scheduler.frameHandler;
            ((Choreographer) frameHandler.choreographer).postFrameCallback((ChoreographerFrameCallback) frameHandler.frameCallback);
        }
    }
}
