/*
 * Groups child transitions so they act as one. Duration, interpolator, path motion, propagation,
 * epicenter callback and targets set on the group are pushed to every current child. Bits in
 * changeFlags record which of these were set, so children added later receive them too. Capturing,
 * releasing and animator creation loop over the children, and the group's start delay is added to
 * the children that begin at once. start() launches all children together or chains them; the
 * default instance runs a fade, a scale and another fade in sequence.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class GroupTransition extends DrawerOwner {
    /**
     * Bit 1 marks the interpolator, 2 propagation, 4 path motion and 8 the epicenter callback.
     * addTransition reads these bits to configure new children.
     */
    public int changeFlags;
    /**
     * True runs the children together and false chains them. Set by setOrdering.
     */
    public boolean playTogether;
    public boolean started;
    public ArrayList transitions;
    /**
     * Set to the child count when start() runs.
     */
    public int pendingCount;
    private AppState epicenterCallback;

    @Override
    public final void setPathMotion(PathMotion pathMotion) {
        super.setPathMotion(pathMotion);
        this.changeFlags |= 4;
        int i = 0;
        // Returns early if the child list does not exist yet. The flag bit is already set, so
        // children added later still get the motion.
        if (this.transitions == null) {
            return;
        }
        while (i < this.transitions.size()) {
            ((DrawerOwner) this.transitions.get(i)).setPathMotion(pathMotion);
            i++;
        }
    }

    @Override
    public final void markPropagation() {
        this.changeFlags |= 2;
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            Object obj = transitions.get(i);
            i++;
            ((DrawerOwner) obj).markPropagation();
        }
    }

    @Override
    public final void setStartDelay(long j) {
        // Stores only the group's own delay; the children receive it in createAnimators.
        this.startDelay = j;
    }

    @Override
    public final String describe(String str) {
        String s = super.describe(str);
        int i = 0;
        while (i < transitions.size()) {
            DrawerOwner child = (DrawerOwner) this.transitions.get(i);
            // Each child is described on its own line with two more spaces of indent, so nested
            // groups indent further.
            s = s + "\n" + child.describe(str.concat("  "));
            i++;
        }
        return s;
    }

    public GroupTransition() {
        super();
        this.transitions = new ArrayList();
        this.playTogether = true;
        this.started = false;
        this.changeFlags = 0;
        // Ordering 1 makes the three children added below play one after another.
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new ScaleTransition());
        addTransition(new FadeTransition(1));
    }

    public final void addTransition(DrawerOwner drawerOwner) {
        this.transitions.add(drawerOwner);
        drawerOwner.parent = this;
        // A negative duration means unset and is not passed on. For example, a group duration of
        // 300 gives the new child 300.
        long duration = this.duration;
        if (duration >= 0) {
            drawerOwner.setDuration(duration);
        }
        if ((this.changeFlags & 1) != 0) {
            drawerOwner.setInterpolator(this.interpolator);
        }
        if ((this.changeFlags & 2) != 0) {
            drawerOwner.markPropagation();
        }
        if ((this.changeFlags & 4) != 0) {
            drawerOwner.setPathMotion(this.pathMotion);
        }
        if ((this.changeFlags & 8) != 0) {
            drawerOwner.setEpicenterCallback(this.epicenterCallback);
        }
    }

    @Override
    public final void captureStartValues(TransitionValues values) {
        View view = values.view;
        // Both the group and the child must target the view. Each child that captures is recorded
        // in targetedTransitions.
        if (isValidTarget(view)) {
            ArrayList transitions = this.transitions;
            int size = transitions.size();
            int i = 0;
            while (i < size) {
                DrawerOwner transition = (DrawerOwner) transitions.get(i);
                i++;
                if (transition.isValidTarget(view)) {
                    transition.captureStartValues(values);
                    values.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void releaseValues(TransitionValues values) {
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            ((DrawerOwner) transitions.get(i)).releaseValues(values);
            i++;
        }
    }

    @Override
    public final void captureEndValues(TransitionValues values) {
        View view = values.view;
        if (isValidTarget(view)) {
            ArrayList transitions = this.transitions;
            int size = transitions.size();
            int i = 0;
            while (i < size) {
                DrawerOwner transition = (DrawerOwner) transitions.get(i);
                i++;
                if (transition.isValidTarget(view)) {
                    transition.captureEndValues(values);
                    values.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final DrawerOwner clone() {
        GroupTransition copy = (GroupTransition) super.clone();
        // A fresh list of cloned children keeps the copy from sharing or re-parenting the original
        // children.
        copy.transitions = new ArrayList();
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            DrawerOwner clone = ((DrawerOwner) transitions.get(i)).clone();
            copy.transitions.add(clone);
            clone.parent = copy;
            i++;
        }
        return copy;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, ChatNotifier startValues, ChatNotifier endValues, ArrayList startList, ArrayList endList) {
        long startDelay = this.startDelay;
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            DrawerOwner child = (DrawerOwner) this.transitions.get(i);
            // A positive group delay goes to every child when they play together, but only to the
            // first child in sequence. It adds to the child's own delay, so a group delay of 100
            // and a child delay of 50 give 150.
            if (startDelay > 0 && (playTogether || i == 0)) {
                long j = child.startDelay;
                if (j > 0) {
                    child.setStartDelay(j + startDelay);
                } else {
                    child.setStartDelay(startDelay);
                }
            }
            child.createAnimators(sceneRoot, startValues, endValues, startList, endList);
            i++;
        }
    }

    @Override
    public final void setDuration(long j) {
        setDurationForAll(j);
    }

    public final void setDurationForAll(long j) {
        this.duration = j;
        // A negative duration is stored on the group but is not pushed to the children.
        if (j >= 0) {
            if (this.transitions != null) {
                int size = this.transitions.size();
                for (int i = 0; i < size; i++) {
                    ((DrawerOwner) this.transitions.get(i)).setDuration(j);
                }
            }
        }
    }

    @Override
    public final void addTarget(View view) {
        super.addTarget(view);
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            ((DrawerOwner) transitions.get(i)).addTarget(view);
            i++;
        }
    }

    @Override
    public final void removeTarget(View view) {
        super.removeTarget(view);
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            ((DrawerOwner) transitions.get(i)).removeTarget(view);
            i++;
        }
    }

    @Override
    public final void setEpicenterCallback(AppState callback) {
        this.changeFlags |= 8;
        this.epicenterCallback = callback;
        int size = transitions.size();
        int i = 0;
        while (i < size) {
            ((DrawerOwner) transitions.get(i)).setEpicenterCallback(callback);
            i++;
        }
    }

    @Override
    public final void start() {
        // With no children, the group reports start and end at once so its listeners still
        // complete.
        if (this.transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One shared listener is attached to every child.
        SequenceListener groupListener = new SequenceListener();
        groupListener.group = this;
        ArrayList transitions = this.transitions;
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((DrawerOwner) transitions.get(i)).addListener(groupListener);
        }
        pendingCount = this.transitions.size();
        if (!this.playTogether) {
            // Chain each child to start after the previous one ends
            for (int i2 = 1; i2 < this.transitions.size(); i2++) {
                DrawerOwner transition = (DrawerOwner) this.transitions.get(i2 - 1);
                DrawerOwner next = (DrawerOwner) this.transitions.get(i2);
                transition.addListener(new SequenceListener(1, next));
            }
            // Only the first child is started here; the others depend on the listeners added just
            // above.
            DrawerOwner first = (DrawerOwner) this.transitions.get(0);
            if (first != null) {
                first.start();
            }
            return;
        }
        ArrayList all = this.transitions;
        int count = all.size();
        for (int i = 0; i < count; i++) {
            ((DrawerOwner) all.get(i)).start();
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        setInterpolatorForAll(timeInterpolator);
    }

    public final void setInterpolatorForAll(TimeInterpolator interpolator) {
        // The flag is set even when the list is null, so children added later still receive the
        // interpolator.
        this.changeFlags |= 1;
        if (this.transitions != null) {
            int size = this.transitions.size();
            for (int i = 0; i < size; i++) {
                ((DrawerOwner) this.transitions.get(i)).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    public final void setOrdering(int i) {
        // 0 plays the children together and 1 plays them in sequence. Any other value throws, with
        // the value in the message.
        if (i == 0) {
            this.playTogether = true;
        } else if (i == 1) {
            this.playTogether = false;
        } else {
            throw new AndroidRuntimeException(TextUtil.withValue(i, "Invalid parameter for TransitionSet ordering: "));
        }
    }
}
