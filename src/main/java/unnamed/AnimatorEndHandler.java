/*
 * Animator listener whose behaviour is picked by kind. Kind 1 tracks running animators: on start
 * the animator is added to the owner's runningAnimators, and on end it is removed from that set
 * and from the holder list. Kind 0 ends by calling the drawer layout with the navigation view and
 * setting its scrim color. Any other kind sets the holder target's progress to 1 and resets the
 * owner view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class AnimatorEndHandler extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;
    public final Object holder;

    /**
     * This constructor always sets kind 1, so only the tracking branches of the start and end
     * callbacks apply.
     */
    public AnimatorEndHandler(DrawerOwner drawerOwner, AnimatorList animatorList) {
        this.kind = 1;
        this.owner = drawerOwner;
        this.holder = animatorList;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Object owner = this.owner;
        Object holder = this.holder;
        switch (kind) {
            case 0:
                DrawerLayout drawerLayout = (DrawerLayout) holder;
                drawerLayout.b((NavigationView) owner, false);
                drawerLayout.setScrimColor(-1728053248);
                return;
            case 1:
                ((AnimatorList) holder).remove(animator);
                ((DrawerOwner) owner).runningAnimators.remove(animator);
                return;
            default:
                ((AnimatorHolder) holder).target.setProgress(1.0f);
                ViewStateUtils.reset((View) owner);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1:
                ((DrawerOwner) this.owner).runningAnimators.add(animator);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * Here the first argument becomes holder and the view becomes owner, the reverse of the other
     * constructor's order.
     */
    public AnimatorEndHandler(Object obj, View view, int i) {
        this.kind = i;
        this.holder = obj;
        this.owner = view;
    }
}
