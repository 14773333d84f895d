/*
 * Forwards every window-insets pass and, once the view is laid out, starts an animation for any
 * inset types that changed. lastCompatInsets holds the previous insets. Each call compares against
 * them, builds an animator with bounds between old and new values, defers its start to the next
 * pre-draw, and then stores the new insets as the baseline.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationCallback insetsHolder;
    public InsetsCompat lastCompatInsets;

    public InsetsAnimationListener(View view, InsetsAnimationCallback holder) {
        InsetsCompat insetsCompat;
        this.insetsHolder = holder;
        InsetsCompat rootInsets = RootInsetsHelper.get(view);
        if (rootInsets != null) {
            int sdk = Build.VERSION.SDK_INT;
            // The initial baseline is built from the root insets with the builder for the running
            // API level: 30 and up, 29, or older. It stays null if the view has no root insets.
            insetsCompat = (sdk >= 30 ? new InsetsBuilderApi30(rootInsets) : sdk >= 29 ? new InsetsBuilderApi29(rootInsets) : new InsetsBuilderBase(rootInsets)).build();
        } else {
            insetsCompat = null;
        }
        this.lastCompatInsets = insetsCompat;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout there is nothing to animate from, so the insets are only
        // recorded and forwarded.
        if (!view.isLaidOut()) {
            this.lastCompatInsets = InsetsCompat.wrap(view, windowInsets);
            return ViewAnimationUtils.forwardInsets(view, windowInsets);
        }
        InsetsCompat compatInsets = InsetsCompat.wrap(view, windowInsets);
        InsetsWrapper insetsWrapper = compatInsets.impl;
        // With no baseline, the root insets are tried. If there are still none, the current insets
        // become the baseline and no animation runs.
        if (this.lastCompatInsets == null) {
            this.lastCompatInsets = RootInsetsHelper.get(view);
        }
        if (this.lastCompatInsets == null) {
            this.lastCompatInsets = compatInsets;
            return ViewAnimationUtils.forwardInsets(view, windowInsets);
        }
        InsetsAnimationCallback callback = ViewAnimationUtils.getCallback(view);
        // If the view's callback already dispatched exactly these insets, they are forwarded
        // without starting another animation.
        if (callback != null && Objects.equals((WindowInsets) callback.dispatchedInsets, windowInsets)) {
            return ViewAnimationUtils.forwardInsets(view, windowInsets);
        }
        InsetsCompat insetsCompat = this.lastCompatInsets;
        // Bit mask of the inset types whose values changed
        int i = 0;
        // Type bits are 1, 2, 4 up to 256, which is nine types. For example, if only types 1 and 8
        // differ, i = 9. If nothing differs, i stays 0 and the insets pass straight through.
        for (int type = 1; type <= 256; type <<= 1) {
            if (!insetsWrapper.getInsets(type).equals(insetsCompat.impl.getInsets(type))) {
                i |= type;
            }
        }
        if (i == 0) {
            return ViewAnimationUtils.forwardInsets(view, windowInsets);
        }
        // A 160 ms decelerating animation starts at fraction 0. The ValueAnimator reads its
        // duration back from the holder.
        AnimatorHolder animatorHolder = new AnimatorHolder(i, new DecelerateInterpolator(), 160L);
        animatorHolder.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animatorHolder.impl.getDurationMillis());
        InsetValues newBounds = insetsWrapper.getInsets(i);
        InsetValues oldBounds = insetsCompat.impl.getInsets(i);
        // For the changed types, the bounds are the per-side minimum and maximum of new and old
        // insets. For example, a bottom inset going from 300 to 0 gives lower 0 and upper 300.
        int min = Math.min(newBounds.left, oldBounds.left);
        int min2 = Math.min(newBounds.top, oldBounds.top);
        int min3 = Math.min(newBounds.right, oldBounds.right);
        int min4 = Math.min(newBounds.bottom, oldBounds.bottom);
        InsetValues lower = InsetValues.of(min, min2, min3, min4);
        InsetValues upper = InsetValues.of(Math.max(newBounds.left, oldBounds.left), Math.max(newBounds.top, oldBounds.top), Math.max(newBounds.right, oldBounds.right), Math.max(newBounds.bottom, oldBounds.bottom));
        LifecycleRegistry animationBounds = new LifecycleRegistry(lower, 15, upper);
        // Callbacks are prepared now. The animator, its holder and the bounds are only passed to
        // InsetsAnimationStarter at the view's next pre-draw.
        ViewAnimationUtils.dispatchPrepare(view, windowInsets, false);
        animator.addUpdateListener(new InsetsUpdateListener(animatorHolder, compatInsets, insetsCompat, i, view));
        animator.addListener(new AnimatorEndHandler(animatorHolder, view, 2));
        OneShotPreDraw.add(view, new InsetsAnimationStarter(view, animatorHolder, animationBounds, animator));
        // The new insets become the baseline at once, so the next change is measured from them
        // even while this animation is still running.
        this.lastCompatInsets = compatInsets;
        return ViewAnimationUtils.forwardInsets(view, windowInsets);
    }
}
