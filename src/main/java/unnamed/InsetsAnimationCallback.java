/*
 * Keeps a view at the same place on screen while window insets animate. onPrepare records the
 * view's screen top before the insets layout. onStart measures the top again and sets translationY
 * to cancel the move, and onEnd clears it. Between them, onProgress wraps each running animation
 * in an AnimationState carrying its current fraction. It passes the insets and those states to the
 * holder's onInsetsProgress and returns the insets as the holder left them. The platform calls
 * onPrepare before onStart, which the offset relies on.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {

    public final HashMap<WindowInsetsAnimation, AnimationState> animationMap = new HashMap<>();
    public final InsetsHolder holder;

    public ArrayList<AnimationState> animationList;
    public List animations;

    public InsetsAnimationCallback(InsetsHolder holder) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so child views of the view this callback is set
        // on don't receive these events.
        super(0);
        this.holder = holder;
    }

    /**
     * Lazily creates one AnimationState per platform animation. On API 30 and above it wraps the
     * animation so fractions can be forwarded; each entry lives until onEnd removes it.
     */
    public AnimationState getOrCreateState(WindowInsetsAnimation animation) {
        AnimationState state = animationMap.get(animation);
        if (state == null) {
            state = new AnimationState(0, null, 0L);
            if (Build.VERSION.SDK_INT >= 30) {
                state.impl = new WindowInsetsAnimationWrapper(animation);
            }
            animationMap.put(animation, state);
        }
        return state;
    }

    @Override
    public void onEnd(WindowInsetsAnimation animation) {
        // The lookup creates a state if none exists, and removing it right after keeps finished
        // animations out of the map. Resetting translationY undoes the offset set in onStart.
        getOrCreateState(animation);
        ((View) holder.view).setTranslationY(0);
        animationMap.remove(animation);
    }

    @Override
    public void onPrepare(WindowInsetsAnimation animation) {
        getOrCreateState(animation);
        InsetsHolder holder = this.holder;
        View view = (View) holder.view;
        int[] delegateArray = (int[]) holder.location;
        view.getLocationOnScreen(delegateArray);
        holder.startTop = delegateArray[1];
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> animations) {
        // The list is allocated once and cleared every frame. animations is an unmodifiable view
        // over it, so the holder sees only this frame's states and should not keep the list past
        // the call.
        if (animationList == null) {
            ArrayList<AnimationState> arrayList = new ArrayList<>(animations.size());
            this.animationList = arrayList;
            this.animations = Collections.unmodifiableList(arrayList);
        } else {
            animationList.clear();
        }
        // Iterates from last to first, so the states are added in reverse of the platform's order.
        for (int i = animations.size() - 1; i >= 0; i--) {
            WindowInsetsAnimation animation = animations.get(i);
            AnimationState state = getOrCreateState(animation);
            float fraction = animation.getFraction();
            AnimationState animationState = state;
            animationState.impl.setFraction(fraction);
            animationList.add(animationState);
        }
        InsetsCompat compat = InsetsCompat.toWindowInsetsCompat(null, insets);
        List list = this.animations;
        InsetsHolder holder = this.holder;
        holder.onInsetsProgress(compat, list);
        android.view.WindowInsets f = compat.toWindowInsets();
        return f;
    }

    @Override
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        getOrCreateState(animation);
        InsetsValue lower = InsetsValue.fromPlatform(bounds.getLowerBound());
        InsetsValue upper = InsetsValue.fromPlatform(bounds.getUpperBound());
        InsetsHolder holder = this.holder;
        View view = (View) holder.view;
        int[] delegateArray = (int[]) holder.location;
        view.getLocationOnScreen(delegateArray);
        int top = delegateArray[1];
        // The offset is the top recorded in onPrepare minus the top after layout, so the view
        // appears where it was. Example: startTop 1500 and top now 900 give translationY 600.
        view.setTranslationY(holder.translation = holder.startTop - top);
        AnimationUtils.prepareBounds();
        WindowInsetsAnimation.Bounds bounds2 = AnimationUtils.createBounds(lower.toPlatform(), upper.toPlatform());
        return bounds2;
    }
}
